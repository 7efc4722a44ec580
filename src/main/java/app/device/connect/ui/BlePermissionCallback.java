/*
 * Continues the phone-notification feature after the Bluetooth permission request. Denial shows a
 * toast. A grant checks adapter support and enablement and starts the notification listener if it
 * is enabled. It then picks a route from three checks: listener enabled, device bonded by serial,
 * BLE connected. All three true opens device info at once. Enabled and bonded without a link shows
 * loading and waits on a delayed check and a connected callback sharing one cancel flag. Anything
 * else opens device settings.
 */
package app.device.connect.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ble.sender.BleHelper;
import app.device.feature.FeatureType;
import app.media.util.PermissionUtils;
import app.notify.connect.NotifyUtils;
import app.utils.AppUtilsKt;

public class BlePermissionCallback implements PermissionUtils.PermissionCallback {
    public BlePermissionCallback(DeviceFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public final DeviceFragment fragment;
    public final Activity activity;

    @Override
    public void onDenied() {
        AppUtilsKt.showToastByResId(activity, R.string.permission_must_agree_all);
    }

    @Override
    public void onGranted() {
        DeviceFragment fragment1 = this.fragment;
        String tag = DeviceFragment.TAG;

        DeviceFragment host = fragment1;
        
        
        Device device = host.getSelectedDevice();
        // A missing selection yields empty strings rather than null, so the bond check below still
        // receives a string.
        String sn = device == null ? "" : device.getSn();
        String ip = device == null ? "" : device.getIp();
        String productName = device == null ? "" : device.getProductName();
        String productUrl = device == null ? "" : device.getProductUrl();
        Context context = host.getContext();
        if (context != null && host.getActivity() != null) {
            BleHelper manager = BleHelper.Companion.getValue(context);
            if (manager.getBluetoothAdapter() != null) {
                // With Bluetooth off, the enable request is issued and the method returns before
                // any route is taken or the click end is tracked.
                if (!manager.isBluetoothEnabled()) {
                    manager.requestEnableBluetooth(host.getActivity(), 2000);
                    return;
                }
                boolean isEnableNotify = NotifyUtils.isNotificationListenerEnabled(context.getApplicationContext());
                if (isEnableNotify) {
                    NotifyUtils.startNotificationListenerIfEnabled(context);
                }
                boolean isBondBt = manager.isDeviceBonded(sn);
                boolean isConnected = manager.isConnected();
                String logTag = DeviceFragment.TAG;

                Logger.i(logTag, "isEnableNotify " + isEnableNotify);
                logTag = DeviceFragment.TAG;

                Logger.i(logTag, "isBondBt " + isBondBt);
                logTag = DeviceFragment.TAG;


                Logger.i(logTag, "isConnected " + isConnected);
                // Example: listener enabled and device bonded but not yet connected takes the
                // middle branch, where the outcome waits on the delayed check and the connected
                // callback.
                if (isEnableNotify && isBondBt && isConnected) {
                    host.openDeviceInfo(device);
                } else if (isEnableNotify && isBondBt) {
                    AtomicBoolean cancelled = new AtomicBoolean(false);
                    host.showLoading();
                    View view = host.getView();
                    if (view != null) {
                        // Without a view the delayed check is never posted, and only the connected
                        // callback stays registered.
                        view.postDelayed(new BleCheckTask(host, cancelled, manager, device), 500);
                    }
                    manager.setOnConnectedCallback(new DeviceRefreshAction(host, device, manager, cancelled));
                } else {
                    host.openDeviceSettings(device);
                }
                // Click end is tracked for all three routes, but not when Bluetooth is off or
                // unsupported.
                host.trackClickEnd(FeatureType.PhoneNotification);
            } else {
                AppUtilsKt.showToastByResId(host.getActivity(), R.string.connect_ble_not_support);
            }
        }
    }
}
