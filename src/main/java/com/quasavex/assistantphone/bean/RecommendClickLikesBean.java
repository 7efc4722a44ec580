/*
 * Holds the like state and like count of one recommended item, paired with that item's position in
 * a list. The constructor sets all three values. Each value also has a setter, and none of them is
 * range-checked.
 */
package com.quasavex.assistantphone.bean;

public class RecommendClickLikesBean  {
    private boolean isLike;
    private int likes;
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

    public RecommendClickLikesBean(int likes, boolean isLike, int itemPosition) {
        this.likes = likes;
        this.isLike = isLike;
        this.itemPosition = itemPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }

}
