// Stand-in for the NetEase NIM SDK (not served): one member of a chat room, with the room profile it entered with.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {
    private final String roomId;
    private final String account;
    private final String nick;
    private final String avatar;
    private final boolean online;

    public ChatRoomMember(String roomId, String account, String nick, String avatar, boolean online) {
        this.roomId = roomId;
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.online = online;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isOnline() {
        return online;
    }
}
