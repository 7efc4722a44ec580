package com.quasavex.assistantphone.base.bean.v2;

/**
 * A new status for a post: 2 shown, -4 deleted, -5 hidden.
 */
public class UpdateStatusParam {
    public int status;
    public String item_id;
    public int item_type;

    public UpdateStatusParam(int status, String itemId, int itemType) {
        this.status = status;
        this.item_id = itemId;
        this.item_type = itemType;
    }
}
