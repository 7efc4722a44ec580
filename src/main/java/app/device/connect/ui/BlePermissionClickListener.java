/*
 * Click handler for the phone-notification entry. It starts click tracking and requires a selected
 * device that is online. It then requests the Bluetooth-related runtime permissions and hands the
 * result to BlePermissionCallback.
 */
package app.device.connect.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.Arrays;

import app.device.feature.FeatureType;
import app.media.util.PermissionUtils;
import app.utils.AppUtilsKt;

public class BlePermissionClickListener implements View.OnClickListener {
    public BlePermissionClickListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    public final DeviceFragment fragment;

    @Override
    public void onClick(View v) {
        DeviceFragment fragment1 = this.fragment;

        DeviceFragment host = fragment1;


        host.trackClickStart(FeatureType.PhoneNotification);
        Device device = host.getSelectedDevice();
        // A missing or offline device shows a not-connected toast, and the tracked click is not
        // ended here.
        if (device != null && device.onlineForDNS()) {
            Activity activity = host.getActivity();
            // A null or finishing activity skips the request without feedback.
            if (activity != null && !activity.isFinishing()) {
                String[] permissions;
                // API level 31 and above use the scan and connect Bluetooth permissions. Older
                // levels need location permission for BLE scanning, so both location permissions
                // are requested.
                if (Build.VERSION.SDK_INT >= 31) {
                    permissions = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
                } else {
                    permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                }
                PermissionUtils.helper.requestPermissions(activity, new BlePermissionCallback(host, activity), Arrays.copyOf(permissions, permissions.length));
            }
        } else {
            AppUtilsKt.showToastByResId(host.getActivity(), R.string.connect_media_hint_not_connected);
        }
    }
}
