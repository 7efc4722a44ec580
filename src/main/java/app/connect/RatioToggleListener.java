/*
 * Advances the room activity's aspect mode to the next entry of RTCRoomActivity.renderModes and
 * wraps at the end. If a screencast tracker exists, it first reports the old and new modes and how
 * long the old mode lasted, then restarts that timer. The new mode is applied before aspectMode is
 * set to the new index.
 */
package app.connect;

import android.os.SystemClock;
import android.view.View;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

import app.alog.report.ScreencastTracker;
import screencast.report.event.EventTracker;

import kotlin.Pair;

public final class RatioToggleListener implements View.OnClickListener {
    public final RTCRoomActivity activity;

    @Override
    public final void onClick(View view) {
        RTCRoomActivity activity = this.activity;
        activity.setControlsVisible(true);
        // cycle to the next ratio mode
        int currentIndex = activity.aspectMode;
        int[] ratioModes = RTCRoomActivity.renderModes;
        // aspectMode is an index into renderModes, not a mode value; with a two-entry array, index
        // 1 moves to (1 + 1) % 2 = 0.
        int nextIndex = (currentIndex + 1) % ratioModes.length;
        int currentMode = ratioModes[currentIndex];
        int nextMode = ratioModes[nextIndex];
        ScreencastTracker tracker = activity.screencastSession;
        if (tracker != null) {
            // Mode 1 is reported as full, mode 2 as 1:1 and any other mode as an empty string.
            // statusAfter starts as 1:1, so only the other two cases reassign it.
            String statusAfter = "1:1";
            String statusBefore;
            if (currentMode == 1) {
                statusBefore = "full";
            } else if (currentMode == 2) {
                statusBefore = "1:1";
            } else {
                statusBefore = "";
            }
            if (nextMode == 1) {
                statusAfter = "full";
            } else if (nextMode != 2) {
                statusAfter = "";
            }
            EventTracker eventTracker = EventTracker.INSTANCE;
            Pair[] params = new Pair[5];
            params[0] = new Pair<>("status_before", statusBefore);
            // The duration is the milliseconds since ratioChangedAt on the uptime clock, which
            // does not count time spent in deep sleep.
            Long duration = SystemClock.uptimeMillis() - tracker.ratioChangedAt;
            params[1] = new Pair<>("status_before_duration", duration);
            params[2] = new Pair<>("status_after", statusAfter);
            params[3] = new Pair<>("room_id", tracker.roomId);
            params[4] = new Pair<>("send_type", tracker.sendType);
            eventTracker.trackEvent("change_screencast_ratio", kotlin.collections.MapsKt.mapOf(params));
            tracker.ratioChangedAt = SystemClock.uptimeMillis();
        }
        activity.applyAspectRatio(nextMode);
        activity.aspectMode = nextIndex;
    }

    public RatioToggleListener(RTCRoomActivity rTCRoomActivity) {
        this.activity = rTCRoomActivity;
    }
}
