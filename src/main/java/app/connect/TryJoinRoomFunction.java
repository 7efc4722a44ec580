/*
 * Joins the RTC room returned for a chosen cast device. It replaces the activity's room listener
 * with a new ClickDeviceRoomListener. The new listener holds the join room id, the stored room id,
 * the device id and a weak reference to the activity. It then calls joinRoom. A nonzero result
 * shows a failure toast and resets the screen. A zero result stores the join room id as the input
 * code, clears isIdle and posts the tip runnable at once.
 */
package app.connect;

import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import app.rtc.cast.CastDevice;
import app.rtc.cast.RtcRoomManager;
import app.util.text.TextHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class TryJoinRoomFunction implements Function3<String, String, String, Unit> {
    public final ScreenCastActivity activity;
    public final CastDevice roomHolder;
    public final String roomId;

    public TryJoinRoomFunction(ScreenCastActivity screenCastActivity, String roomId, CastDevice castDevice) {
        this.activity = screenCastActivity;
        this.roomId = roomId;
        this.roomHolder = castDevice;
    }

    @Override
    public Unit invoke(String joinRoomId, String userId, String token) {
        ScreenCastActivity screenCastActivity = this.activity;
        String roomId = this.roomId;
        String deviceId = this.roomHolder.deviceId;
        Objects.requireNonNull(screenCastActivity);
        // The token itself is not written to the log.
        Logger.d(ScreenCastActivity.TAG, TextHelper.newBuilderWithFive("tryJoinRoom() called with: roomId = [", joinRoomId, "], userId = [", userId, "], token = [").append("***").append("]").toString());
        RtcRoomManager roomManager = RtcRoomManager.SingletonHolder.INSTANCE;
        // Removing the old listener first stops an earlier attempt's listener from receiving
        // events for this room.
        roomManager.simpleListeners.remove(screenCastActivity.roomListener);
        // The weak reference means the listener does not keep the activity reachable on its own.
        ClickDeviceRoomListener clickDeviceRoomListener = new ClickDeviceRoomListener(joinRoomId, roomId, deviceId, new WeakReference<>(screenCastActivity));
        screenCastActivity.roomListener = clickDeviceRoomListener;
        roomManager.addSimpleListener(clickDeviceRoomListener);
        // Any nonzero code from joinRoom counts as a failure.
        if (roomManager.joinRoom(joinRoomId, userId, token) != 0) {
            screenCastActivity.showErrorToast(R.string.connect_cast_application_fail);
            screenCastActivity.resetState();
        } else {
            screenCastActivity.inputCode = joinRoomId;
            screenCastActivity.isIdle = false;
            View view = screenCastActivity.contentView;
            if (view != null) {
                // The zero delay queues the tip on the view right away, unlike the two-second
                // delay used while waiting on the room status.
                view.postDelayed(screenCastActivity.showTipRunnable, 0L);
            }
        }
        return Unit.INSTANCE;
    }
}
