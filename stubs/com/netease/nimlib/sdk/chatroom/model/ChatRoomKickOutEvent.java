// Stand-in for the NetEase NIM SDK (not served): the reason this account was put out of a room.
package com.netease.nimlib.sdk.chatroom.model;

public interface ChatRoomKickOutEvent {
    enum ChatRoomKickOutReason {
        CHAT_ROOM_INVALID, KICK_OUT_BY_MANAGER, KICK_OUT_BY_CONFLICT_LOGIN
    }

    ChatRoomKickOutReason getReason();
}
