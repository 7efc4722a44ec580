package com.quasavex.assistantphone.bean;

/**
 * A post's counts and the viewer's like and favourite state, from the short article info call.
 */
public class ArticleDetailSimpleBean {
    private int replies;
    private int likes;
    private boolean like;
    private boolean favorite;

    public int getReplies() {
        return replies;
    }

    public int getLikes() {
        return likes;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isFavorite() {
        return favorite;
    }

}
