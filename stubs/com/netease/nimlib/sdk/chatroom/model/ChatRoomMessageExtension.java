// Stand-in for the NetEase NIM SDK (not served): the sender's room profile fields carried by a room message.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

public interface ChatRoomMessageExtension {
    Map<String, Object> getSenderExtension();
}
