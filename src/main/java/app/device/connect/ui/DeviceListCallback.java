/*
 * Receives the bound-device list for the simple device fragment. It replaces the fragment's
 * devices with that list and shows the first entry, or clears the fragment when the list is empty.
 */
package app.device.connect.ui;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import app.connect.device.DeviceManager;
import app.utils.AppUtilsKt;

import java.util.List;

public final class DeviceListCallback implements DeviceManager.ResultListener {
    public final SimpleDeviceFragment fragment;

    public DeviceListCallback(SimpleDeviceFragment simpleDeviceFragment) {
        this.fragment = simpleDeviceFragment;
    }

    @Override // app.connect.device.DeviceManager.ResultListener
    public final void onResult(boolean z2, List list) {
        SimpleDeviceFragment simpleDeviceFragment = this.fragment;
        simpleDeviceFragment.hideLoading();
        // Loading is hidden before this check, so it does not linger after the view is gone; the
        // list is then dropped.
        if (!simpleDeviceFragment.isViewCreated) {
            Logger.d(SimpleDeviceFragment.TAG, "requestBindDevices.onResponse: detached");
            return;
        }
        String str = SimpleDeviceFragment.TAG;
        // list.size() is read before z2 is checked, so the list must be non-null even when the
        // request failed.
        AppUtilsKt.logFormatted(str, "requestBindDevices.onResponse: success(%b), first(%b), size(%d)", Boolean.valueOf(z2), Boolean.valueOf(simpleDeviceFragment.paused), Integer.valueOf(list.size()));
        if (z2) {
            // A failed request skips this block and leaves the current devices and views
            // untouched.
            if (list.isEmpty()) {
                simpleDeviceFragment.clearDevices();
                return;
            }
            simpleDeviceFragment.devices.clear();
            simpleDeviceFragment.devices.addAll(list);
            simpleDeviceFragment.paused = false;
            // The first entry becomes the one shown; for example, a list of three devices shows
            // element 0.
            simpleDeviceFragment.updateDeviceViews((Device) list.get(0));
        }
    }
}
