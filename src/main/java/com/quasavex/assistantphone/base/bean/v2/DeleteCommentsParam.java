package com.quasavex.assistantphone.base.bean.v2;

import com.google.gson.annotations.SerializedName;

/**
 * The comment to delete.
 */
public class DeleteCommentsParam {
    @SerializedName("comment_id")
    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
