// Stand-in for the NetEase NIM SDK (not served): the chat-room notices the app tells apart.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberMuteAdd, ChatRoomMemberMuteRemove, ChatRoomInfoUpdated
}
