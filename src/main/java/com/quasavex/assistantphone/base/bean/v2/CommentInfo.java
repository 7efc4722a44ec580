package com.quasavex.assistantphone.base.bean.v2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The comment list of a post: each entry holds the comment and its author.
 */
public class CommentInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;
        private CommentBean comment;

        public UserBean getUser() {
            return user;
        }

        public CommentBean getComment() {
            return comment;
        }
    }

    public static class UserBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class CommentBean {
        @SerializedName("comment_id")
        private String commentId;

        public String getCommentId() {
            return commentId;
        }
    }
}
