/*
 * Reacts to the room status while a cast request waits for an answer. A status of 1 or lower, the
 * pending case in the log text, schedules the tip runnable two seconds later. A higher status, the
 * reject case, shows a refusal toast, reports a failed device result with the current code and
 * room listener data, and resets the screen.
 */
package app.connect;

import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import java.util.Objects;

public final class ScreenCastStatusCallback implements ScreenCastActivity.ScreenCastMarker {
    public final ScreenCastActivity activity;

    public ScreenCastStatusCallback(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }

    @Override
    public final void onRoomStatusChanged(int i) {
        Objects.requireNonNull(this.activity);
        Logger.d(ScreenCastActivity.TAG, "mCheckRoomInfoRunnable: status(1ing,2reject) = " + i);
        // A destroyed activity ignores status updates that arrive late.
        if (this.activity.isDestroyed()) {
            return;
        }
        if (i <= 1) {
            View view = this.activity.contentView;
            // Without a content view nothing is scheduled.
            if (view != null) {
                view.postDelayed(this.activity.showTipRunnable, 2000L);
                return;
            }
            return;
        }
        this.activity.showErrorToast(R.string.connect_cast_application_refuse);
        ClickDeviceRoomListener clickDeviceRoomListener = this.activity.roomListener;
        // The failure report needs the listener's room id and send type, so it is skipped when no
        // listener is set; the reset still runs.
        if (clickDeviceRoomListener != null) {
            this.activity.reportDeviceResult(false, this.activity.inputCode, clickDeviceRoomListener.roomId2, clickDeviceRoomListener.sendType);
        }
        this.activity.resetState();
    }
}
