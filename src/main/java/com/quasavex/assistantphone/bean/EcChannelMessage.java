/*
 * Chat message in a room, used as a multi-type list item: getItemType returns the raw stored type,
 * which MultiItemEntity adapters use to pick an item view. Messages are built from arguments or
 * copied field by field from a RoomMsgModel through getMessage. Every string getter turns null
 * into "". isCreator asks UserManager for the room's creator id and compares it with this
 * message's user id.
 */
package com.quasavex.assistantphone.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quasavex.assistantphone.db.RoomMsgModel;
import com.quasavex.assistantphone.usercenter.UserManager;

public class EcChannelMessage implements MultiItemEntity {

  public static final int CHAT_ITEM_TYPE_NOTIFY = 0;
  public static final int CHAT_ITEM_TYPE_TEXT_LEFT = 1;
  public static final int CHAT_ITEM_TYPE_TEXT_RIGHT = 2;

  private int type;
  /**
   * user userId
   */
  private String userId;

  private String nickName;
  private String avatar;
  private String content;

  private String roomId;

  @Override
  public int getItemType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getNickName() {
    return nickName == null ? "" : nickName;
  }

  public String getUserId() {
    return userId == null ? "" : userId;
  }

  public String getContent() {
    return content == null ? "" : content;
  }

  public String getRoomId() {
    return roomId == null ? "" : roomId;
  }

  public String getAvatar() {
    return avatar == null ? "" : avatar;
  }

  /**
   * A null or empty myId gives false; otherwise ids compare ignoring case, so a message with no
   * userId never matches.
   */
  public boolean isMyself(String myId) {
    return TextUtils.isEmpty(myId) ? false : getUserId().equalsIgnoreCase(myId);
  }

  /**
   * The lookup uses getRoomId, so a message without a room asks with ""; a null or empty creator
   * id makes the result false.
   */
  public boolean isCreator() {
    String userId = UserManager.getInstance().getRoomCreator(getRoomId());
    return isMyself(userId);
  }

  public EcChannelMessage(int type, String roomId, String userId, String nickName, String avatar,
      String content) {
    this.type = type;
    this.nickName = nickName;
    this.userId = userId;
    this.roomId = roomId;
    this.content = content;
    this.avatar = avatar;
  }

  /**
   * The model must be non-null; its nickname field maps to nickName.
   */
  public static EcChannelMessage getMessage(RoomMsgModel model) {
    return new EcChannelMessage(model.type, model.roomId, model.userId, model.nickname, model.avatar,
        model.content);
  }

  @Override
  public String toString() {
    return GsonUtils.toJson(this);
  }
}
