/*
 * Runs once the user answers the Bluetooth permission request for the simple device fragment.
 * Denial shows a toast. A grant checks, in turn, that the phone has a Bluetooth adapter and that
 * Bluetooth is on, and then picks a path for the selected device. If the notification listener is
 * enabled and the device is bonded and connected, phone notifications open at once. If the device
 * is only bonded, the code waits for the connection, and otherwise it opens the device detail
 * page. The waiting path gives one AtomicBoolean to both a delayed check task and a connect
 * callback.
 */
package app.device.connect.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.ble.sender.BleHelper;
import app.device.feature.FeatureType;
import app.media.util.PermissionUtils;
import app.notify.connect.NotifyUtils;
import app.utils.AppUtilsKt;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public class BluetoothPermissionListener implements PermissionUtils.PermissionCallback {
    public final SimpleDeviceFragment fragment;
    public final Activity activity;

    public BluetoothPermissionListener(SimpleDeviceFragment simpleDeviceFragment, Activity activity) {
        this.fragment = simpleDeviceFragment;
        this.activity = activity;
    }

    @Override // app.media.util.PermissionUtils.PermissionCallback
    public void onDenied() {
        AppUtilsKt.showToastByResId(this.activity, R.string.permission_must_agree_all);
    }

    @Override // app.media.util.PermissionUtils.PermissionCallback
    public void onGranted() {
        SimpleDeviceFragment simpleDeviceFragment = this.fragment;
        String str = SimpleDeviceFragment.TAG;
        Device selectedDevice = simpleDeviceFragment.getSelectedDevice();
        // With no selected device the serial is an empty string, and that empty serial is what the
        // bond check below receives.
        String sn = selectedDevice == null ? "" : selectedDevice.getSn();
        if (selectedDevice != null) {
            selectedDevice.getIp();
        }
        if (selectedDevice != null) {
            selectedDevice.getProductName();
        }
        if (selectedDevice != null) {
            selectedDevice.getProductUrl();
        }
        Context context2 = simpleDeviceFragment.getContext();
        // Both are needed: the helper comes from the context, while the toasts and the enable
        // request use the activity. If either is gone, nothing happens and no tracking is
        // recorded.
        if (context2 != null && simpleDeviceFragment.getActivity() != null) {
            BleHelper instance = BleHelper.Companion.getValue(context2);
            if (!(instance.getBluetoothAdapter() != null)) {
                AppUtilsKt.showToastByResId(simpleDeviceFragment.getActivity(), R.string.connect_ble_not_support);
            } else if (!instance.isBluetoothEnabled()) {
                // Asks the user to turn Bluetooth on and stops there; the selected device is not
                // opened on this pass.
                instance.requestEnableBluetooth(simpleDeviceFragment.getActivity(), 2000);
            } else {
                boolean isNotificationListenerEnabled = NotifyUtils.isNotificationListenerEnabled(context2.getApplicationContext());
                if (isNotificationListenerEnabled) {
                    // Started only when the listener is already enabled, and before the bond and
                    // connection states are read.
                    NotifyUtils.startNotificationListenerIfEnabled(context2);
                }
                boolean isDeviceBonded = instance.isDeviceBonded(sn);
                boolean isConnected = instance.isConnected();
                Logger.i(SimpleDeviceFragment.TAG, "isEnableNotify " + isNotificationListenerEnabled);
                Logger.i(str, "isBondBt " + isDeviceBonded);
                Logger.i(str, "isConnected " + isConnected);
                if (isNotificationListenerEnabled && isDeviceBonded && isConnected) {
                    simpleDeviceFragment.openPhoneNotification(selectedDevice);
                } else if (isNotificationListenerEnabled && isDeviceBonded) {
                    // Bonded but not connected yet: wait for the connection while a delayed check runs
                    AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                    simpleDeviceFragment.showLoading();
                    View view = simpleDeviceFragment.getView();
                    // getView returns null once the fragment's view is destroyed; then no delayed
                    // check is scheduled and only the connect callback below is registered.
                    if (view != null) {
                        // The flag starts false and goes to both the check, which runs after 500
                        // ms, and the connect callback, so each can see whether the other has
                        // already acted.
                        view.postDelayed(new SimpleBleCheckTask(simpleDeviceFragment, atomicBoolean, instance, selectedDevice), 500L);
                    }
                    instance.setOnConnectedCallback(new SimpleBleConnectAction(simpleDeviceFragment, selectedDevice, instance, atomicBoolean));
                } else {
                    simpleDeviceFragment.openDeviceDetail(selectedDevice);
                }
                // Reached on all three paths once Bluetooth is on, including the waiting path
                // before any connection has arrived.
                simpleDeviceFragment.trackEnd(FeatureType.PhoneNotification);
            }
        }
    }
}
