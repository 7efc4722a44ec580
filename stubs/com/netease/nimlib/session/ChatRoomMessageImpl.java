// Stand-in for the NetEase NIM SDK (not served): a room text message; its sender extension is its remote extension.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageImpl extends IMMessageImpl implements ChatRoomMessage {
    public ChatRoomMessageImpl(String roomId, String fromAccount, String text) {
        super(roomId, SessionTypeEnum.ChatRoom, fromAccount, MsgTypeEnum.text, text, null);
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return this::getRemoteExtension;
    }
}
