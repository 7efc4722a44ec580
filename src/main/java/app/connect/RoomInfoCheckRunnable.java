package app.connect;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import app.common.support.outline.Outlines;
import app.main.phone.feature.api.UserApiProvider;
import app.cast.code.RoomInfoCallback;
import app.network.client.body.RequestBodies;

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
        Logger.d(ScreenCastActivity.TAG, Outlines.newStringBuilder("mCheckRoomInfoRunnable: isStop = ").append(screenCastActivity.isStop).toString());
        if (!screenCastActivity.isStop && screenCastActivity.castDataSource != null) {
            String roomId = screenCastActivity.pendingDeviceSn;
            ScreenCastStatusCallback screenCastStatusCallback = new ScreenCastStatusCallback(screenCastActivity);
            HashMap hashMap = new HashMap();
            hashMap.put("roomId", roomId);
            UserApiProvider.getUserApi().getRoomInfo(RequestBodies.fromMap(hashMap)).enqueue(new RoomInfoCallback(screenCastStatusCallback));
        }
    }
}
