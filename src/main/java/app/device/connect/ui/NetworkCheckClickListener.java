/*
 * Click handler for the device fragment's retry control. It reloads the device list when the
 * network is connected; otherwise it shows a network error toast and leaves the list as it is.
 */
package app.device.connect.ui;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import app.network.util.NetworkUtils2;

import java.util.Objects;

public final class NetworkCheckClickListener implements View.OnClickListener {
    public final DeviceFragment fragment;

    public NetworkCheckClickListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DeviceFragment deviceFragment = this.fragment;
        Objects.requireNonNull(deviceFragment);
        boolean isNetworkConnected = NetworkUtils2.isConnected();
        if (isNetworkConnected) {
            deviceFragment.refreshDevices();
        } else {
            deviceFragment.getActivity();
            // getString needs the fragment attached to a context; when detached, it throws
            // IllegalStateException.
            GlobalUIManager.showToast(deviceFragment.getString(R.string.content_ios_newrwork_err), null, null);
        }
    }
}
