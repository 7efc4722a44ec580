/*
 * Re-applies the activity's current remoteAudioMuted value, then binds remote video for the stored
 * message with 1 as the second argument.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

public final class RoomStateRunnable implements Runnable {
    public final RTCRoomActivity activity;

    public final String message;

    @Override
    public final void run() {
        RTCRoomActivity activity = this.activity;
        String message = this.message;
        activity.setRemoteAudioMuted(activity.remoteAudioMuted);
        // A null message is passed on as an empty string.
        activity.bindRemoteVideo(message == null ? "" : message, 1);
    }

    public RoomStateRunnable(RTCRoomActivity rTCRoomActivity, String str) {
        this.activity = rTCRoomActivity;
        this.message = str;
    }
}
