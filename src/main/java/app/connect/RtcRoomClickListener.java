/*
 * On tap, schedules hiding of the room controls and then asks for microphone permission, with an
 * RtcMicResultCallback receiving the result.
 */
package app.connect;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

public final class RtcRoomClickListener implements View.OnClickListener {
    public final RTCRoomActivity activity;

    public RtcRoomClickListener(RTCRoomActivity rTCRoomActivity) {
        this.activity = rTCRoomActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RTCRoomActivity rTCRoomActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rTCRoomActivity, "");
        // The hide call comes before the permission request and runs whatever the request's
        // result.
        rTCRoomActivity.scheduleControlsHide(true);
        rTCRoomActivity.requestMicPermission(rTCRoomActivity, new RtcMicResultCallback(rTCRoomActivity));
    }
}
