/*
 * When run, requests room info for the activity's input code, unless the activity is idle or has
 * no cast data source. The response goes to a RoomInfoCallback that wraps a
 * ScreenCastStatusCallback for the activity.
 */
package app.connect;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import app.user.api.UserApiProvider;
import app.cast.code.RoomInfoCallback;
import app.utils.AppUtilsKt;

import java.util.HashMap;
import java.util.Objects;

public final class RoomInfoCheckRunnable implements Runnable {
    public final ScreenCastActivity activity;

    public RoomInfoCheckRunnable(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScreenCastActivity screenCastActivity = this.activity;
        Objects.requireNonNull(screenCastActivity);
        // The idle flag is logged on every run, including runs that send no request.
        Logger.d(ScreenCastActivity.TAG, new StringBuilder("mCheckRoomInfoRunnable: isStop = ").append(screenCastActivity.isIdle).toString());
        if (!screenCastActivity.isIdle && screenCastActivity.castDataSource != null) {
            // inputCode is read when the runnable runs, not when it is scheduled.
            String roomId = screenCastActivity.inputCode;
            ScreenCastStatusCallback screenCastStatusCallback = new ScreenCastStatusCallback(screenCastActivity);
            HashMap hashMap = new HashMap();
            hashMap.put("roomId", roomId);
            UserApiProvider.getUserApi().getRoomInfo(AppUtilsKt.buildJsonBody(hashMap)).enqueue(new RoomInfoCallback(screenCastStatusCallback));
        }
    }
}
