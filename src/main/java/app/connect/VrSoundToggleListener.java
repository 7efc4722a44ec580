/*
 * Toggles remote audio muting in the room activity. It shows a toast for the new state. If a
 * screencast tracker exists, it reports the old and new states and how long the old state lasted,
 * then restarts that timer. It then flips the state through setRemoteAudioMuted.
 */
package app.connect;

import android.os.SystemClock;
import android.view.View;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

import app.alog.report.ScreencastTracker;
import screencast.report.event.EventTracker;

import kotlin.Pair;

public final class VrSoundToggleListener implements View.OnClickListener {
    public final RTCRoomActivity activity;

    public VrSoundToggleListener(RTCRoomActivity rTCRoomActivity) {
        this.activity = rTCRoomActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RTCRoomActivity activity = this.activity;
        activity.setControlsVisible(true);
        // muted is the state before the click, so a muted room shows the sound-on toast and
        // reports off as status_before and on as status_after.
        boolean muted = activity.remoteAudioMuted;
        if (muted) {
            activity.showSuccessToast(R.string.aio_remote_casting_vr_sound_on);
        } else {
            activity.showSuccessToast(R.string.aio_remote_casting_vr_sound_off);
        }
        ScreencastTracker tracker = activity.screencastSession;
        if (tracker != null) {
            EventTracker eventTracker = EventTracker.INSTANCE;
            Pair[] params = new Pair[5];
            params[0] = new Pair<>("status_before", muted ? "off" : "on");
            // The duration is measured on the uptime clock from volumeChangedAt, which is reset
            // right after the event so the next toggle measures from this moment.
            Long duration = SystemClock.uptimeMillis() - tracker.volumeChangedAt;
            params[1] = new Pair<>("status_before_duration", duration);
            params[2] = new Pair<>("status_after", muted ? "on" : "off");
            params[3] = new Pair<>("room_id", tracker.roomId);
            params[4] = new Pair<>("send_type", tracker.sendType);
            eventTracker.trackEvent("change_screencast_vr_volume", kotlin.collections.MapsKt.mapOf(params));
            tracker.volumeChangedAt = SystemClock.uptimeMillis();
        }
        activity.setRemoteAudioMuted(!muted);
    }
}
