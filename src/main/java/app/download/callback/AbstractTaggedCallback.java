/*
 * Base for room event listeners that carry a fixed tag string, set once at construction.
 */
package app.download.callback;

import app.rtc.cast.RtcRoomManager;

public abstract class AbstractTaggedCallback
        implements RtcRoomManager.RoomEventListener {
    public final String tag;

    public AbstractTaggedCallback(String tag) {
        this.tag = tag;
    }
}
