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
        RTCRoomActivity.Companion companion = RTCRoomActivity.companion;
        w.x.d.n_2.e(rTCRoomActivity, "");
        rTCRoomActivity.scheduleControlsHide(true);
        rTCRoomActivity.requestMicPermission(rTCRoomActivity, new RtcMicResultCallback(rTCRoomActivity));
    }
}
