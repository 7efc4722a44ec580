/*
 * Friend record with profile, presence and chat summary fields. Instances come from the
 * seven-argument constructor, from a FriendModel through getFriend, which also copies the last
 * message, its time, the unread count and time, or from JSON through GsonUtils. The two booleans
 * are stored as ints, 1 for true and 0 for false, and read back by isNoDisturb and vrOnline.
 * Equality and hashing go by userId alone, so a HashSet keeps one bean per user.
 */
package com.quasavex.assistantphone.bean;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.quasavex.assistantphone.db.FriendModel;

public class FriendBean {

  private long time;

  /**
   * userId
   */
  private String userId;
  /**
   * nickname
   */
  private String nickname;
  /**
   * avatar
   */
  private String avatar;
  /**
   * sex
   */
  private String sex;
  /**
   * noDisturb 1 not disturb 0 disturb
   */
  private int disturb = 0;
  /**
   * isOnline 1 vr online 0 not online
   */
  private int status = 0;
  /**
   * vrroom
   */
  private String room;
  /**
   * lastMessage
   */
  private String lastMessage;
  /**
   * lastMessageTime
   */
  private long lastMessageTime;
  /**
   * unread
   */
  private int unread;

  public FriendBean(String userId, String nickname, String avatar, String sex, boolean disturb,
      boolean vrOnline, String room) {
    this.userId = userId;
    this.nickname = nickname;
    this.avatar = avatar;
    this.sex = sex;
    // Booleans become 1 or 0 here; a bean parsed from JSON may hold any int, and only 1 reads as
    // true.
    this.disturb = disturb ? 1 : 0;
    this.status = vrOnline ? 1 : 0;
    this.room = room;
  }

  /**
   * The model must be non-null, since its fields are read directly.
   */
  public static FriendBean getFriend(FriendModel model){
    FriendBean friendBean = new FriendBean(model.userId, model.nickname, model.avatar, model.sex, model.noDisturb, model.vrOnline, model.vrRoom);
    friendBean.setLastMessage(model.lastMessage);
    friendBean.setLastMessageTime(model.lastMessageTime);
    friendBean.setUnread(model.unread);
    friendBean.setTime(model.time);
    return friendBean;
  }

  /**
   * Returns whatever GsonUtils parses; fields absent from the JSON stay null or 0.
   */
  public static FriendBean getFriend(String json) {
    FriendBean friendBean = GsonUtils.fromJson(json, FriendBean.class);
    return friendBean;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public void setLastMessage(String lastMessage) {
    this.lastMessage = lastMessage;
  }

  public void setLastMessageTime(long lastMessageTime) {
    this.lastMessageTime = lastMessageTime;
  }

  public void setUnread(int unread) {
    this.unread = unread;
  }

  /**
   * Two beans are equal when their userIds are equal; hashCode is taken from the same userId.
   */
  @Override
  public boolean equals(@Nullable Object obj) {
    FriendBean of;
    if (obj instanceof FriendBean) {
      of = (FriendBean) obj;
      // A null userId on either bean reads as "", so a null id equals a null or empty id.
      return of.getUserId().equals(getUserId());
    } else {
      return false;
    }
  }

  /**
   * Uses getUserId like equals, so a null id and "" share one hash.
   */
  @Override
  public int hashCode() {
    return getUserId().hashCode();
  }

  @Override
  public String toString() {
    return GsonUtils.toJson(this);
  }

  public long getTime() {
    return time;
  }

  public String getUserId() {
    return userId == null ? "" : userId;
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

  /**
   * Only an exact "male" or a null or empty sex gives 男; any other value, such as "Male" or
   * "female", gives 女.
   */
  public String getGender() {
    return TextUtils.isEmpty(sex) ? "男" : sex.equals("male") ? "男" : "女";
  }

  public boolean isNoDisturb() {
    return 1 == disturb;
  }

  public boolean vrOnline() {
    return 1 == status;
  }

  public String getVrRoom() {
    return TextUtils.isEmpty(room) ? "" : room;
  }

  public String getLastMessage() {
    return lastMessage == null ? "" : lastMessage;
  }

  public long getLastMessageTime() {
    return lastMessageTime;
  }

  public int getUnread() {
    return unread;
  }

}
