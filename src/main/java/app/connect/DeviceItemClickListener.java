package app.connect;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import app.common.support.outline.Outlines;
import app.core2.UserSession;
import app.main.phone.feature.api.UserApiProvider;
import app.cast.code.ApplicationHolder;
import app.cast.code.CreateRoomCallback;
import screencast.report.event.EventTracker;
import app.rtc.cast.CastDevice;
import app.network.client.body.RequestBodies;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class DeviceItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final ScreenCastActivity activity;

    public DeviceItemClickListener(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ScreenCastActivity screenCastActivity = this.activity;
        CastDevice castDevice = (CastDevice) screenCastActivity.deviceAdapter.getItem(i);
        if (castDevice == null) {
            screenCastActivity.showErrorToast(R.string.connect_casting_play_help);
            return;
        }
        Logger.d(ScreenCastActivity.TAG, String.format(Locale.getDefault(), "Mine.onItemClick(): %s, %s, canCast(%b)", castDevice.label, castDevice.deviceId, Boolean.valueOf(castDevice.isConnected())));
        boolean equals = screenCastActivity.pendingReason.equals(castDevice.deviceId);
        List<CastDevice> data = screenCastActivity.deviceAdapter.getData();
        w.x.d.n_2.e(castDevice, "chooseItem");
        w.x.d.n_2.e(data, "devices");
        int onlineCount = 0;
        if (!data.isEmpty()) {
            for (CastDevice device : data) {
                // counting overflow guard
                if (device.isConnected() && ++onlineCount < 0) {
                    w.t.m_2.y0();
                    throw null;
                }
            }
        }
        int offlineCount = 0;
        if (!data.isEmpty()) {
            for (CastDevice device : data) {
                if (!device.isConnected() && ++offlineCount < 0) {
                    w.t.m_2.y0();
                    throw null;
                }
            }
        }
        EventTracker.instance.trackEvent("choose_screencast_device", w.t.m_2.S(new w.i("choose_type", castDevice.isConnected() ? "online_device" : "offline_device"), new w.i("device_total", Integer.valueOf(data.size())), new w.i("device_online", Integer.valueOf(onlineCount)), new w.i("device_offline", Integer.valueOf(offlineCount)), new w.i("device_rank", Integer.valueOf(data.indexOf(castDevice) + 1)), new w.i("device_name", castDevice.label), new w.i("device_sn", castDevice.deviceId), new w.i("is_in_connecting", Integer.valueOf(equals ? 1 : 0))));
        if (!castDevice.isConnected()) {
            screenCastActivity.showErrorToast(R.string.connect_casting_play_help);
        } else if (equals) {
            Logger.d(ScreenCastActivity.TAG, String.format(Locale.getDefault(), "requestVRCast(): same device -> %s", screenCastActivity.pendingReason));
        } else {
            TextView textView = (TextView) view.findViewById(R.id.tv_cast_notice);
            screenCastActivity.deviceSelectTime = SystemClock.uptimeMillis();
            screenCastActivity.resetState();
            if (textView != null) {
                textView.setVisibility(0);
                screenCastActivity.tipView = textView;
                screenCastActivity.contentView.removeCallbacks(screenCastActivity.hideTipRunnable);
                screenCastActivity.contentView.postDelayed(screenCastActivity.hideTipRunnable, 25000L);
            }
            screenCastActivity.pendingReason = castDevice.deviceId;
            ApplicationHolder applicationHolder = screenCastActivity.castDataSource;
            if (applicationHolder != null) {
                String nickname = UserSession.UserSessionHolder.INSTANCE.getNickname();
                String deviceName = null;
                String secureString = null;
                try {
                    if (Build.VERSION.SDK_INT <= 30) {
                        secureString = ScreenCastActivity.getSecureString(screenCastActivity.getContentResolver(), "bluetooth_name");
                    }
                } catch (Exception unused) {
                }
                // the phone's name is sent cut to at most 150 characters
                if (TextUtils.isEmpty(secureString)) {
                    deviceName = "";
                } else if (secureString.length() > 150) {
                    deviceName = secureString.substring(0, 150);
                } else {
                    deviceName = secureString;
                }
                String deviceSn = screenCastActivity.pendingReason;
                TryJoinRoomFunction tryJoinRoomFunction = new TryJoinRoomFunction(screenCastActivity, deviceName, castDevice);
                ScreenCastErrorFunction screenCastErrorFunction = new ScreenCastErrorFunction(screenCastActivity);
                w.x.d.n_2.e(nickname, "nickname");
                w.x.d.n_2.e(deviceName, "deviceName");
                w.x.d.n_2.e(deviceSn, "");
                w.x.d.n_2.e(tryJoinRoomFunction, "onSuccess");
                w.x.d.n_2.e(screenCastErrorFunction, "onError");
                HashMap hashMap = Outlines.hashMapOf("inviteType", "1", "creatorNickname", nickname);
                hashMap.put("roomType", "2");
                hashMap.put("deviceAgent", "3");
                hashMap.put("deviceSn", deviceSn);
                hashMap.put("deviceAgentName", deviceName);
                UserApiProvider.getUserApi().createRoom(RequestBodies.fromMap(hashMap)).enqueue(new CreateRoomCallback(screenCastErrorFunction, applicationHolder, tryJoinRoomFunction));
            }
        }
    }
}
