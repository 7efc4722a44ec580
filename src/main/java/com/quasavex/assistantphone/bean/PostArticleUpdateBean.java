/*
 * Carries the fields of an article post: thread id, partition id, board id and name, title, body,
 * a picture URL, a video URL and a post type. Each field is set through its own setter, with no
 * checks or links between fields. Any string not set stays null, and the int fields stay 0.
 */
package com.quasavex.assistantphone.bean;

public class PostArticleUpdateBean {
    private int tid; //主帖子ID
    private int typeid; //分区ID
    /**
     * The board id is kept as text, unlike the int tid and typeid, and is passed through exactly
     * as given.
     */
    private String fid;// 板块id
    private String typename;// 板块name
    private String subject; //帖子标题
    private String message;//发帖内容
    private String appPictureUrl;
    private String videourl;
    /**
     * A bare int whose values the shown code does not interpret; it defaults to 0.
     */
    private int postType;

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getAppPictureUrl() {
        return appPictureUrl;
    }

    public void setAppPictureUrl(String appPictureUrl) {
        this.appPictureUrl = appPictureUrl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
