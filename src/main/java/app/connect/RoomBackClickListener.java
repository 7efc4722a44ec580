/*
 * Sends a tap to the room activity's onBackPressed, so the view acts like the back action for that
 * activity.
 */
package app.connect;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

public final class RoomBackClickListener implements View.OnClickListener {
    public final RTCRoomActivity activity;

    public RoomBackClickListener(RTCRoomActivity rTCRoomActivity) {
        this.activity = rTCRoomActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
