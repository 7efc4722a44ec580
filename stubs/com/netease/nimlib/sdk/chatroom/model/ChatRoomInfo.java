// Stand-in for the NetEase NIM SDK (not served): a chat room's name, announcement and extension fields.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomInfo {
    private final String roomId;
    private String name;
    private String announcement = "";
    private Map<String, Object> extension = new HashMap<>();
    private int onlineUserCount;

    public ChatRoomInfo(String roomId) {
        this.roomId = roomId;
        this.name = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    /** A room the service knows by its id. */
    public boolean isValid() {
        return roomId != null && !roomId.isEmpty();
    }
}
