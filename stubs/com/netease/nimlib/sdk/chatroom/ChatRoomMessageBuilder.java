// Stand-in for the NetEase NIM SDK (not served): builds a room's outgoing messages from the signed-in account.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.session.ChatRoomMessageImpl;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ChatRoomMessageImpl(roomId, NIMClient.getService(AuthService.class).account(), text);
    }
}
