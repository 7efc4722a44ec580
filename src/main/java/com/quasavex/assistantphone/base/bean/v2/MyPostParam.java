package com.quasavex.assistantphone.base.bean.v2;

import com.google.gson.annotations.SerializedName;

/**
 * A page of a user's posts: whose, which kind, and the cursor the previous page ended at.
 */
public class MyPostParam {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("item_type")
    private int itemType;
    private String cursor;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
