// Stand-in for the RTC engine's key of a remote stream: room and user.
package com.ss.bytertc.engine.data;

public class RemoteStreamKey {
    private final String roomId;
    private final String userId;

    public RemoteStreamKey(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "RemoteStreamKey{" + roomId + "/" + userId + "}";
    }
}
