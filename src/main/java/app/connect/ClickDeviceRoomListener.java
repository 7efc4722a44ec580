/*
 * Waits for a user to join a room and then reports a successful device result to the screen-cast
 * activity. It holds the activity only through a weak reference. On a join while the activity is
 * still alive, it removes itself from the RtcRoomManager singleton's simple listeners before it
 * reports.
 */
package app.connect;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;

import app.rtc.cast.RtcRoomManager;

import java.lang.ref.WeakReference;

public class ClickDeviceRoomListener extends RoomIdHolder {
    public final WeakReference<ScreenCastActivity> activityRef;
    public final String roomId2;
    public final String sendType;

    public ClickDeviceRoomListener(String str, String str2, String str3, WeakReference<ScreenCastActivity> weakReference) {
        super(str);
        this.roomId2 = str2;
        this.sendType = str3;
        this.activityRef = weakReference;
    }

    @Override
    public void onUserJoined(String str, @NonNull ExtraInfo extraInfo) {
        Logger.i("ClickDeviceRoomListener", "onUserJoined " + str + ",extraInfo " + extraInfo);
        ScreenCastActivity screenCastActivity = this.activityRef.get();
        if (screenCastActivity != null) {
            // If the activity has already been collected, nothing is reported and the listener
            // stays registered.
            RtcRoomManager.SingletonHolder.INSTANCE.simpleListeners.remove(this);
            // roomId is the first constructor argument, which RoomIdHolder stores; roomId2 and
            // sendType are the second and third arguments.
            screenCastActivity.reportDeviceResult(true, this.roomId, this.roomId2, this.sendType);
        }
    }

    @Override
    public void onUserLeave(String str, int i2) {
        Logger.i("ClickDeviceRoomListener", "Simple.onUserLeave: uid " + str);
    }
}
