/*
 * Permission callback for the simple device fragment's Wi-Fi setup. Denial shows a toast asking
 * the user to grant every permission, and a grant moves on to the fragment's Wi-Fi prerequisite
 * checks.
 */
package app.device.connect.ui;

import app.media.util.PermissionUtils;
import app.utils.AppUtilsKt;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

public class PermissionResultListener implements PermissionUtils.PermissionCallback {
    public final SimpleDeviceFragment fragment;

    public PermissionResultListener(SimpleDeviceFragment simpleDeviceFragment) {
        this.fragment = simpleDeviceFragment;
    }

    @Override // app.media.util.PermissionUtils.PermissionCallback
    public void onDenied() {
        AppUtilsKt.showToastByResId(this.fragment.getActivity(), R.string.permission_must_agree_all);
    }

    @Override // app.media.util.PermissionUtils.PermissionCallback
    public void onGranted() {
        String str = SimpleDeviceFragment.TAG;
        // Only the grant path continues the setup; a denial ends it at the toast.
        this.fragment.checkSetWifiPrerequisites();
    }
}
