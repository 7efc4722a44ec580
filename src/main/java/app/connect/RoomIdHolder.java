/*
 * Base room-event listener that stores a fixed room id for its subclasses.
 */
package app.connect;

import app.rtc.cast.RtcRoomManager;

public abstract class RoomIdHolder implements RtcRoomManager.RoomEventListener {
    public final String roomId;

    public RoomIdHolder(String roomId) {
        this.roomId = roomId;
    }
}
