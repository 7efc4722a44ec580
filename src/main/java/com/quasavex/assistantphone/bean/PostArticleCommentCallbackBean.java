package com.quasavex.assistantphone.bean;

/**
 * The comment the server stored, as the comment and reply calls answer it; the page shows it from these fields.
 */
public class PostArticleCommentCallbackBean {
    private String avatar;
    private String author;
    private int authorid;
    private String message;
    private String commentPictureUrl;
    private String dateline;
    private int pid;
    private int parentid;

    public String getAvatar() {
        return avatar;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorid() {
        return authorid;
    }

    public String getMessage() {
        return message;
    }

    public String getCommentPictureUrl() {
        return commentPictureUrl;
    }

    public String getDateline() {
        return dateline;
    }

    public int getPid() {
        return pid;
    }

    public int getParentid() {
        return parentid;
    }

}
