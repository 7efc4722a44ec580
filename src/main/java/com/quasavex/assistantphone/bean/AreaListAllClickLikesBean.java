/*
 * Carries the outcome of a like click: the like count, the like flag and the row position they
 * belong to. All three are set by the constructor, and each can be changed through its setter.
 */
package com.quasavex.assistantphone.bean;

public class AreaListAllClickLikesBean {
    private int likes;
    private boolean isLike;
    /**
     * Row position stored with the counts; the bean does not check it against any list bounds.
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

    public AreaListAllClickLikesBean(int likes, boolean isLike, int itemPosition) {
        this.likes = likes;
        this.isLike = isLike;
        this.itemPosition = itemPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }
}
