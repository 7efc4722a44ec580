/*
 * Result callback that reloads the fragment's device list only when the preceding operation
 * reports success. A false result leaves the list as it is.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class RefreshOnSuccessCallback implements DeviceFragment.ResultCallback {
    public RefreshOnSuccessCallback(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success) {
        DeviceFragment fragment = this.fragment;


        DeviceFragment host = fragment;


        if (success) {
            host.refreshDevices();
        }
    }

    public final DeviceFragment fragment;
}
