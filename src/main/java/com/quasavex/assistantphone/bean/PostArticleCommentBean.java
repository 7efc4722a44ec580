/*
 * Carries the fields of one comment to post on an article: the message text, two picture URLs, a
 * type and three post ids (pid, parentPid and targetPid). Each field has a plain getter and setter
 * with no checks. The int fields start at 0 and the strings start at null until they are set.
 */
package com.quasavex.assistantphone.bean;

public class PostArticleCommentBean {

    private String appPictureUrl;

    private String commentPictureUrl;
    private String message;
    private int parentPid;// 父pid
    private int pid;
    private int targetPid;

    /**
     * A bare int whose values the shown code does not interpret; it stays 0 until setType is
     * called.
     */
    private int type;

    public String getAppPictureUrl() {
        return appPictureUrl;
    }

    public void setAppPictureUrl(String appPictureUrl) {
        this.appPictureUrl = appPictureUrl;
    }

    public String getCommentPictureUrl() {
        return commentPictureUrl;
    }

    public void setCommentPictureUrl(String commentPictureUrl) {
        this.commentPictureUrl = commentPictureUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getParentPid() {
        return parentPid;
    }

    public void setParentPid(int parentPid) {
        this.parentPid = parentPid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getTargetPid() {
        return targetPid;
    }

    public void setTargetPid(int targetPid) {
        this.targetPid = targetPid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
