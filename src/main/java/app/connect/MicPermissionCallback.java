/*
 * Handles the result of a microphone permission request for the room activity. A grant refreshes
 * the mic UI. A denial shows a toast: the must-agree string formatted with the microphone
 * permission name.
 */
package app.connect;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

import app.connect.device.BooleanResultCallback;

public final class MicPermissionCallback implements BooleanResultCallback {
    public final RTCRoomActivity activity;

    public MicPermissionCallback(RTCRoomActivity rTCRoomActivity) {
        this.activity = rTCRoomActivity;
    }

    @Override // app.connect.device.BooleanResultCallback
    public final void onResult(boolean granted) {
        RTCRoomActivity activity = this.activity;
        if (granted) {
            activity.refreshMicUi();
        } else {
            String string = activity.getString(R.string.permission_must_agree, activity.getString(R.string.permission_microphone));
            activity.showToast(string);
        }
    }
}
