/*
 * Holds one friend entry for display, built from a stored NewFriendModel. getFriend fills the user
 * id, name, avatar and sex through the four-argument constructor, then sets selfId and time.
 * messageId is not taken from the model and stays 0 until setMessageId is called. String getters
 * return "" for null, and getGender turns the sex text into a display label.
 */
package com.quasavex.assistantphone.bean;

import android.text.TextUtils;

import com.quasavex.assistantphone.db.NewFriendModel;

public class NewFriendBean {
    //消息id
    private long messageId;
    //用户id
    private String userId;
    //自己的id
    private String selfid;
    //用户名
    private String nickname;
    //头像链接
    private String avatar;
    //性别
    private String sex;
    //免打扰状态
    private String disturb;
    //添加时间
    private long time;

    public NewFriendBean() {
    }

    public void setTime(long time) {
        this.time = time;
    }

    public NewFriendBean(String userId, String nickname, String avatar, String sex) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sex = sex;
    }

    public static NewFriendBean getFriend(NewFriendModel createModule) {
        NewFriendBean friend = new NewFriendBean(createModule.userId, createModule.nickname, createModule.avatar, createModule.sex);
        friend.setSelfId(createModule.selfId);
        friend.setTime(createModule.time);
        return friend;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setSelfId(String selfId) {
        this.selfid = selfId;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getSelfId() {
        return selfid == null ? "" : selfid;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public String getGender() {
        // A null or empty sex falls back to "男". Otherwise only the exact text "male" gives "男";
        // any other value, such as "female" or "MALE", gives "女".
        if (TextUtils.isEmpty(sex)) {
            return "男";
        }
        return sex.equals("male") ? "男" : "女";
    }

    public boolean isNoDisturb() {
        // Only the exact text "1" means no-disturb; null or any other value gives false.
        return disturb == null ? false : disturb.equals("1");
    }

    public long getTime() {
        return time;
    }
}
