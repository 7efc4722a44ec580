/*
 * Collects analytics event parameters into one Bundle through chained setters, each writing one
 * fixed key and returning the same instance so calls can be strung together. Boolean flags are
 * stored as int 1 or 0, except is_reply, which is a String. Two setters skip empty text, so an
 * earlier value, or the absence of the key, is kept. The object moves between components as a
 * Parcelable holding only that Bundle, and toBundle hands out a copy of it.
 */
package com.quasavex.assistat.tracker;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 数据上报参数
 */
public class TrackData implements Parcelable {
    /**
     * Holds every parameter. Setters overwrite an existing key, so the last call for a key wins,
     * and an instance built from a Parcel replaces this Bundle with the one read from the parcel.
     */
    public Bundle extras = new Bundle();

    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {
        @Override
        public TrackData createFromParcel(Parcel in) {
            return new TrackData(in);
        }

        @Override
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };

    public Bundle toBundle() {
        // Returns a shallow copy: keys added to or removed from the result do not change extras,
        // but mutable values inside are shared.
        return new Bundle(extras);
    }

    public TrackData() {
    }

    public TrackData(Bundle extras) {
        // putAll copies the entries into this instance's own Bundle instead of keeping the
        // caller's, so later changes to either Bundle's keys stay separate.
        this.extras.putAll(extras);
    }

    public TrackData(Parcel in) {
        // Must mirror writeToParcel, which writes exactly one Bundle. Any new field has to be
        // written and read in the same order in both methods.
        extras = in.readBundle();
    }

    public TrackData setCurrentComments(int currentComments) {
        // The count is stored as a String, so 12 becomes "12", unlike current_likes, which is an
        // int. Readers must use getString for this key.
        extras.putString("current_comments", currentComments + "");
        return this;
    }

    public TrackData setCurrentLikes(int currentLikes) {
        extras.putInt("current_likes", currentLikes);
        return this;
    }

    public TrackData setGroupId(String groupId) {
        extras.putString("group_id", groupId);
        return this;
    }

    public TrackData setGroupLabel(String groupLabel) {
        extras.putString("group_label", groupLabel);
        return this;
    }

    public TrackData setGroupRank(int groupRank) {
        extras.putInt("group_rank", groupRank);
        return this;
    }

    public TrackData setGroupTitle(String groupTitle) {
        extras.putString("group_title", groupTitle);
        return this;
    }

    public TrackData setAuthorUid(String userId) {
        extras.putString("author_uid", userId);
        return this;
    }

    public TrackData setSubcategoryName(String subcategoryName) {
        // A null or "" name leaves subcategory_name untouched, so a value set earlier survives
        // instead of being cleared.
        if (!TextUtils.isEmpty(subcategoryName))
            extras.putString("subcategory_name", subcategoryName);
        return this;
    }

    public TrackData setRec(boolean isRec) {
        // The flag is stored as an int: true becomes 1 and false becomes 0.
        extras.putInt("is_rec", isRec ? 1 : 0);
        return this;
    }

    public TrackData setCommentNum(int commentNum) {
        extras.putInt("comment_num", commentNum);
        return this;
    }

    public TrackData setLikeNum(int likeNum) {
        extras.putInt("like_num", likeNum);
        return this;
    }

    public TrackData setParticipants(int participants) {
        extras.putInt("participants", participants);
        return this;
    }

    public TrackData setPicUrl(String picUrl) {
        extras.putString("pic_url", picUrl);
        return this;
    }

    public TrackData setStayTime(long stayTime) {
        extras.putLong("stay_time", stayTime);
        return this;
    }

    public TrackData setFromCategory(String category) {
        extras.putString("from_category", category);
        return this;
    }

    public TrackData setCategoryName(String category) {
        extras.putString("category_name", category);
        return this;
    }

    public TrackData setAppNameRelated(String name) {
        extras.putString("app_name_related", name);
        return this;
    }

    public TrackData setAppIdRelated(String id) {
        extras.putString("app_id_related", id);
        return this;
    }


    public TrackData setSelected(boolean isSelected) {
        extras.putInt("is_selected", isSelected ? 1 : 0);
        return this;
    }

    public TrackData setGroupTopic(String topic) {
        // Same rule as setSubcategoryName: empty text keeps whatever group_topic already holds.
        if (!TextUtils.isEmpty(topic))
            extras.putString("group_topic", topic);
        return this;
    }

    public TrackData setTabName(String tabName) {
        extras.putString("tab_name", tabName);
        return this;
    }

    public TrackData setTopicId(String topicId) {
        extras.putString("topic_id", topicId);
        return this;
    }

    public TrackData setTopic(boolean isTopic) {
        extras.putInt("is_topic", isTopic ? 1 : 0);
        return this;
    }

    public TrackData setPositionDetail() {
        // This setter and setPositionList write the same key, so whichever runs last decides the
        // reported position.
        extras.putString("position", "detail");
        return this;
    }

    public TrackData setPositionList() {
        extras.putString("position", "list");
        return this;
    }

    /** A tap in the list, the way most forum events are entered. */
    public TrackData putDefaultEnterMethod() {
        extras.putString("enter_method", "click");
        return this;
    }

    public TrackData setPageType(int pageType) {
        extras.putInt("page_type", pageType);
        return this;
    }

    public TrackData setUserName(String userName) {
        extras.putString("user_name", userName);
        return this;
    }

    public TrackData setCellOrder(int cellOrder) {
        extras.putInt("cell_order", cellOrder);
        return this;
    }

    public TrackData setStickedTop(boolean isStickedTop) {
        extras.putInt("is_sticked_top", isStickedTop ? 1 : 0);
        return this;
    }

    public TrackData setGroupTypePost() {
        // This setter and setGroupTypeActivity share the group_type key; the later call wins.
        extras.putString("group_type", "post");
        return this;
    }

    public TrackData setGroupTypeActivity() {
        extras.putString("group_type", "activity");
        return this;
    }

    public TrackData setReply(boolean isReply) {
        // Unlike the other flags, is_reply holds the String "1" or "0", so it must be read with
        // getString.
        extras.putString("is_reply", isReply ? "1" : "0");
        return this;
    }

    public TrackData setSelf(boolean isSelf) {
        extras.putInt("is_self", isSelf ? 1 : 0);
        return this;
    }

    public TrackData setResultFail() {
        extras.putString("result", "fail");
        return this;
    }

    public TrackData setReplyCommentId(String commentId) {
        extras.putString("reply_comment_id", commentId);
        return this;
    }

    public TrackData setReplyUid(String uid) {
        extras.putString("reply_uid", uid);
        return this;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(extras);
    }
}
