/*
 * Shows a volume level on the room's mic action bar and does nothing if the binding or the action
 * bar is null.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityRoomBinding;
import com.quasavex.assistantphone.connect.widget.MicCommonActionbar;

public final class RoomVolumeRunnable implements Runnable {
    public final RTCRoomActivity activity;

    public final int volume;

    @Override
    public final void run() {
        ConnectActivityRoomBinding binding = this.activity.binding;
        if (binding != null) {
            MicCommonActionbar micActionbar = binding.commonActionbar;
            // For example, a volume of 128 gives 128 * 10000 / 256 = 5000; the cast truncates any
            // fractional part.
            if (micActionbar != null) {
                // scale the 0..256 volume level to the 0..10000 progress range
                micActionbar.setProgress((int) (this.volume * 10000.0F / 256.0F));
            }
        }
    }

    public RoomVolumeRunnable(RTCRoomActivity rTCRoomActivity, int i2) {
        this.activity = rTCRoomActivity;
        this.volume = i2;
    }
}
