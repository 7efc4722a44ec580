/*
 * Permission callback for the refresh flow. Denial shows a toast asking for every permission,
 * while a grant continues into the fragment's location and Bluetooth checks.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import app.media.util.PermissionUtils;
import app.utils.AppUtilsKt;

public class RefreshPermissionCallback implements PermissionUtils.PermissionCallback {
    public RefreshPermissionCallback(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    public final DeviceFragment fragment;

    @Override
    public void onDenied() {
        AppUtilsKt.showToastByResId(fragment.getActivity(), R.string.permission_must_agree_all);
    }

    @Override
    public void onGranted() {
        DeviceFragment fragment1 = this.fragment;
        String tag = DeviceFragment.TAG;

        DeviceFragment host = fragment1;


        host.checkLocationAndBluetooth();
    }
}
