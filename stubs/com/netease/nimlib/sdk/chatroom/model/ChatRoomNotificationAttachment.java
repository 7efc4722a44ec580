// Stand-in for the NetEase NIM SDK (not served): a room notice (member in/out, mute, room info change) and the members it names.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;

public interface ChatRoomNotificationAttachment extends MsgAttachment {
    NotificationType getType();

    ArrayList<String> getTargets();

    ArrayList<String> getTargetNicks();
}
