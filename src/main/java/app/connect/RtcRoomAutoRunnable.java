/*
 * Auto-hide task for the RTC room controls. Unless the activity is already destroyed, it records
 * that the control panel was hidden automatically and then hides the controls.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

public final class RtcRoomAutoRunnable implements Runnable {
    public final RTCRoomActivity activity;

    public RtcRoomAutoRunnable(RTCRoomActivity rtcRoomActivity) {
        this.activity = rtcRoomActivity;
    }

    @Override
    public final void run() {
        RTCRoomActivity rtcRoomActivity = this.activity;
        if (rtcRoomActivity.isDestroyed()) {
            return;
        }
        rtcRoomActivity.trackControlPanelHidden("auto");
        rtcRoomActivity.setControlsVisible(false);
    }
}
