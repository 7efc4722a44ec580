package com.quasavex.assistantphone.base.bean.v2;

/**
 * A post to add to, or take out of, a curated pool (1 essence, 2 recommended).
 */
public class PoolItemCreateParam {
    public int pool_type;
    public String item_id;
    public int item_type;

    public PoolItemCreateParam(int poolType, String itemId, int itemType) {
        this.pool_type = poolType;
        this.item_id = itemId;
        this.item_type = itemType;
    }
}
