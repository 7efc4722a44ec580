package com.quasavex.assistantphone.base.bean.v2;

/**
 * A post to pin to, or unpin from, the top of a board.
 */
public class ItemTopParam {
    public String category_id;
    public String item_id;
    public int item_type;

    public ItemTopParam(String categoryId, String itemId, int itemType) {
        this.category_id = categoryId;
        this.item_id = itemId;
        this.item_type = itemType;
    }
}
