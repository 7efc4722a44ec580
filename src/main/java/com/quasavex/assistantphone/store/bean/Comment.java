/*
 * One user comment with icon, name, text, date, a star score and an id. String getters turn null
 * into "", while score stays 0 and comment_id stays -1 when no value is set.
 */
package com.quasavex.assistantphone.store.bean;

public class Comment {

    private String icon;
    private String username;
    private String content;
    private String date;
    private int score = 0;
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
