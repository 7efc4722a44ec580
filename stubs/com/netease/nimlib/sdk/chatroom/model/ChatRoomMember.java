// Stand-in for the NetEase NIM SDK (not served): one member of a chat room, with the room profile it entered with and its mute state.
package com.netease.nimlib.sdk.chatroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomMember implements Parcelable {
    private final String roomId;
    private final String account;
    private final String nick;
    private final String avatar;
    private final boolean online;
    private boolean muted;
    private Map<String, Object> extension;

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

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(account);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeInt(online ? 1 : 0);
        dest.writeInt(muted ? 1 : 0);
        dest.writeMap(extension);
    }

    public static final Creator<ChatRoomMember> CREATOR = new Creator<ChatRoomMember>() {
        @Override
        public ChatRoomMember createFromParcel(Parcel in) {
            ChatRoomMember member = new ChatRoomMember(in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readInt() == 1);
            member.muted = in.readInt() == 1;
            HashMap<String, Object> ext = in.readHashMap(ChatRoomMember.class.getClassLoader());
            member.extension = ext;
            return member;
        }

        @Override
        public ChatRoomMember[] newArray(int size) {
            return new ChatRoomMember[size];
        }
    };
}
