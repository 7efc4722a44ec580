/*
 * Holds the like state of one list item after a tap: whether it is liked, its like count and the
 * item position to refresh, all set by the constructor and changeable through setters.
 */
package com.quasavex.assistantphone.bean;

public class DynamicClickLikesBean {

    /**
     * 是否点赞
     */
    private boolean isLike;

    /**
     * 点赞数量
     */
    private int likes;

    /**
     * item刷新
     */
    private int itemPosition;

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    /**
     * Argument order is likes, then isLike, then item position.
     */
    public DynamicClickLikesBean(int likes, boolean isLike, int itemPosition) {
        this.likes = likes;
        this.isLike = isLike;
        this.itemPosition = itemPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }
}
