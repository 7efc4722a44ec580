/*
 * Handles a tap on a row of the cast-device list. It looks up the tapped device and reports a
 * selection event with counts and rank. It then branches three ways: an offline device only gets a
 * help toast; the device already pending is only logged; any other online device becomes pending.
 * For a new device it shows a notice for 25 seconds and sends a room-creation request, whose
 * callback routes success to TryJoinRoomFunction and failure to ScreenCastErrorFunction. The
 * activity's pendingReason field carries the pending device id from one tap to the next.
 */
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

import app.core2.UserSession;
import app.user.api.UserApiProvider;
import app.cast.code.ApplicationHolder;
import app.cast.code.CreateRoomCallback;
import screencast.report.event.EventTracker;
import app.rtc.cast.CastDevice;
import app.utils.AppUtilsKt;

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
        // A null item gets the same help toast as an offline device, and no event is tracked.
        if (castDevice == null) {
            screenCastActivity.showErrorToast(R.string.connect_casting_play_help);
            return;
        }
        Logger.d(ScreenCastActivity.TAG, String.format(Locale.getDefault(), "Mine.onItemClick(): %s, %s, canCast(%b)", castDevice.label, castDevice.deviceId, Boolean.valueOf(castDevice.isConnected())));
        // True when the tapped device is already the pending one; it fills is_in_connecting and
        // stops a second request for the same device.
        boolean equals = screenCastActivity.pendingReason.equals(castDevice.deviceId);
        List<CastDevice> data = screenCastActivity.deviceAdapter.getData();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(castDevice, "chooseItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "devices");
        // Online and offline devices are counted in two passes over the same list. For example,
        // three devices with one connected report device_online 1 and device_offline 2.
        int onlineCount = 0;
        if (!data.isEmpty()) {
            for (CastDevice device : data) {
                // counting overflow guard
                if (device.isConnected() && ++onlineCount < 0) {
                    kotlin.collections.CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        int offlineCount = 0;
        if (!data.isEmpty()) {
            for (CastDevice device : data) {
                // The increment sits after the && so only disconnected devices are counted; a
                // negative count means the int wrapped, which throws.
                if (!device.isConnected() && ++offlineCount < 0) {
                    kotlin.collections.CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        // device_rank is one-based, so the first row reports 1; indexOf matches with equals, so if
        // there are duplicates it gives the first match.
        EventTracker.instance.trackEvent("choose_screencast_device", kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("choose_type", castDevice.isConnected() ? "online_device" : "offline_device"), new kotlin.Pair<>("device_total", Integer.valueOf(data.size())), new kotlin.Pair<>("device_online", Integer.valueOf(onlineCount)), new kotlin.Pair<>("device_offline", Integer.valueOf(offlineCount)), new kotlin.Pair<>("device_rank", Integer.valueOf(data.indexOf(castDevice) + 1)), new kotlin.Pair<>("device_name", castDevice.label), new kotlin.Pair<>("device_sn", castDevice.deviceId), new kotlin.Pair<>("is_in_connecting", Integer.valueOf(equals ? 1 : 0))));
        if (!castDevice.isConnected()) {
            screenCastActivity.showErrorToast(R.string.connect_casting_play_help);
        } else if (equals) {
            Logger.d(ScreenCastActivity.TAG, String.format(Locale.getDefault(), "requestVRCast(): same device -> %s", screenCastActivity.pendingReason));
        } else {
            TextView textView = (TextView) view.findViewById(R.id.tv_cast_notice);
            screenCastActivity.deviceSelectTime = SystemClock.uptimeMillis();
            // resetState runs before pendingReason is assigned below, so the new device id is
            // written after whatever the reset does.
            screenCastActivity.resetState();
            if (textView != null) {
                textView.setVisibility(0);
                screenCastActivity.tipView = textView;
                // Removing the earlier callback first means repeated taps restart the 25000 ms
                // timer, so an older timer cannot hide the new notice early.
                screenCastActivity.contentView.removeCallbacks(screenCastActivity.hideTipRunnable);
                screenCastActivity.contentView.postDelayed(screenCastActivity.hideTipRunnable, 25000L);
            }
            screenCastActivity.pendingReason = castDevice.deviceId;
            ApplicationHolder applicationHolder = screenCastActivity.castDataSource;
            // Without a castDataSource no request is sent, although the device has already been
            // marked pending.
            if (applicationHolder != null) {
                String nickname = UserSession.UserSessionHolder.INSTANCE.getNickname();
                String deviceName = null;
                String secureString = null;
                try {
                    // The Bluetooth name is read only on API 30 and lower; on newer versions, or
                    // if the read throws, it stays null and becomes the empty string below.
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
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nickname, "nickname");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceName, "deviceName");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceSn, "");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tryJoinRoomFunction, "onSuccess");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenCastErrorFunction, "onError");
                // inviteType, roomType and deviceAgent are fixed codes sent as strings, next to
                // the nickname, the device serial and the trimmed name.
                HashMap hashMap = kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("inviteType", "1"), new kotlin.Pair<>("creatorNickname", nickname));
                hashMap.put("roomType", "2");
                hashMap.put("deviceAgent", "3");
                hashMap.put("deviceSn", deviceSn);
                hashMap.put("deviceAgentName", deviceName);
                // The request is asynchronous, so this method returns before any result; the
                // callback gets both handlers and the data source.
                UserApiProvider.getUserApi().createRoom(AppUtilsKt.buildJsonBody(hashMap)).enqueue(new CreateRoomCallback(screenCastErrorFunction, applicationHolder, tryJoinRoomFunction));
            }
        }
    }
}
