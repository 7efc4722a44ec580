/*
 * Calls refreshMicUi on the room activity each time it runs.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

public final class RoomRefreshRunnable implements Runnable {
    public final RTCRoomActivity activity;

    @Override
    public final void run() {
        this.activity.refreshMicUi();
    }

    public RoomRefreshRunnable(RTCRoomActivity rTCRoomActivity) {
        this.activity = rTCRoomActivity;
    }
}
