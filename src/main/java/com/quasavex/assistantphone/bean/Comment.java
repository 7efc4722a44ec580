/*
 * Read-only comment record whose four text getters turn null into "", so callers never get null
 * text. score starts at 0 and is exposed as getStars; comment_id starts at -1, which getCommentId
 * returns when no id was filled in.
 */
package com.quasavex.assistantphone.bean;

public class Comment {

    /**
     * icon
     */
    private String icon;
    /**
     * username
     */
    private String username;
    /**
     * content
     */
    private String content;
    /**
     * score
     */
    private int score = 0;
    /**
     * date
     */
    private String date;
    /**
     * comment_id
     */
    private int comment_id = -1;

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public int getStars() {
        return score;
    }

    public int getCommentId() {
        return comment_id;
    }
}
