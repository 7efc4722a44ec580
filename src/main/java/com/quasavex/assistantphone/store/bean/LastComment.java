package com.quasavex.assistantphone.store.bean;

import com.google.gson.Gson;

/** The draft of a comment (stars and text) kept per app until it is sent. */
public class LastComment {
    private int stars;
    private String comment;

    public LastComment(int stars, String comment) {
        this.stars = stars;
        this.comment = comment;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
