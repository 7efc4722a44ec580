package com.quasavex.assistantphone.base.bean.v2;

/**
 * The post or comment a like, a favourite or a view is about.
 */
public class ItemCommonParamBean {
    public String item_id;
    public int item_type;
}
