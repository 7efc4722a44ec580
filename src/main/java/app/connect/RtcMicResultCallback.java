/*
 * Handles the outcome of a microphone permission request in the RTC room. When a screencast
 * session exists, it reports a microphone change event with before and after states and the time
 * since the last click, then restarts that timer. A denied request only shows a toast. A granted
 * one flips the mute flag, shows the matching toast and pushes the new state to the room and the
 * UI.
 */
package app.connect;

import android.os.SystemClock;

import app.connect.device.BooleanResultCallback;
import app.alog.report.ScreencastTracker;
import screencast.report.event.EventTracker;
import kotlin.Pair;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

public final class RtcMicResultCallback implements BooleanResultCallback {
    public final RTCRoomActivity activity;

    public RtcMicResultCallback(RTCRoomActivity rtcRoomActivity) {
        this.activity = rtcRoomActivity;
    }

    @Override
    public final void onResult(boolean granted) {
        RTCRoomActivity rtcRoomActivity = this.activity;
        boolean wasMuted = rtcRoomActivity.micMuted;
        ScreencastTracker screencastTracker = rtcRoomActivity.screencastSession;
        if (screencastTracker != null) {
            // The statuses come from the mute flag before toggling. With wasMuted true and granted
            // true, status_before is off and status_after is on; when permission is denied, both
            // read off.
            EventTracker.instance.trackEvent("change_screencast_micro", kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>("status_before", !wasMuted && granted ? "on" : "off"), new Pair<>("status_before_duration", Long.valueOf(SystemClock.uptimeMillis() - screencastTracker.clickTime)), new Pair<>("status_after", wasMuted && granted ? "on" : "off"), new Pair<>("room_id", screencastTracker.roomId), new Pair<>("send_type", screencastTracker.sendType), new Pair<>("is_not_authorized", Integer.valueOf(granted ? 0 : 1))}));
            // Resetting clickTime makes the next event's duration start from this change.
            screencastTracker.clickTime = SystemClock.uptimeMillis();
        }
        if (!granted) {
            String string = rtcRoomActivity.getString(R.string.permission_must_agree, new Object[]{rtcRoomActivity.getString(R.string.permission_microphone)});
            rtcRoomActivity.showToast(string);
        } else {
            // The flag is toggled only on grant, so a denied request leaves the mute state
            // unchanged.
            rtcRoomActivity.micMuted = !rtcRoomActivity.micMuted;
            if (rtcRoomActivity.micMuted) {
                rtcRoomActivity.showSuccessToast(R.string.aio_remote_casting_micro_off);
            } else {
                rtcRoomActivity.showSuccessToast(R.string.aio_remote_casting_micro_on);
            }
            // updateMicStatus receives the value after the toggle, and refreshMicUi then redraws
            // from it.
            rtcRoomActivity.updateMicStatus(rtcRoomActivity.micMuted);
            rtcRoomActivity.refreshMicUi();
        }
    }
}
