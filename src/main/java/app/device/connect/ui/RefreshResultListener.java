/*
 * Runs after a device refresh in the simple device fragment. It restores the refresh loading
 * indicator and counts results that leave the selected device offline, enabling a log upload once
 * two such results land within a minute. An online device, or no selected device, resets the
 * counter.
 */
package app.device.connect.ui;

import app.alog.report.ALogReporter;
import d.b.d.m.status.ProgressBarStyler;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

public final class RefreshResultListener implements SimpleDeviceFragment.ResultCallback {
    public final SimpleDeviceFragment fragment;

    public RefreshResultListener(SimpleDeviceFragment simpleDeviceFragment) {
        this.fragment = simpleDeviceFragment;
    }

    @Override // com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment.ResultCallback
    public final void onResult(boolean z2) {
        SimpleDeviceFragment simpleDeviceFragment = this.fragment;
        ProgressBarStyler progressBarStyler = simpleDeviceFragment.refreshHelper;
        if (progressBarStyler != null) {
            progressBarStyler.showRefreshLoading();
        }
        Device selectedDevice = simpleDeviceFragment.getSelectedDevice();
        // Resetting both fields means any later offline streak starts counting from scratch.
        if (selectedDevice == null || selectedDevice.onlineForDNS()) {
            simpleDeviceFragment.clickCount = 0;
            simpleDeviceFragment.lastClickTime = 0;
            return;
        }
        // Two offline results within a minute trigger a log upload
        long currentTimeMillis = System.currentTimeMillis();
        int i = simpleDeviceFragment.clickCount;
        // lastClickTime is set only by the first result of a window, so the minute runs from
        // there. For example, offline at t=0 gives count 1; offline at t=30000 gives count 2 and
        // uploads. If the second had come at t=90000, the count would restart at 1.
        if (i == 0 || currentTimeMillis - simpleDeviceFragment.lastClickTime > 60000L) {
            simpleDeviceFragment.clickCount = 1;
            simpleDeviceFragment.lastClickTime = currentTimeMillis;
        } else {
            simpleDeviceFragment.clickCount = i + 1;
        }
        if (simpleDeviceFragment.clickCount >= 2) {
            ALogReporter.instance.enableUploadAlog("device_refresh_failed");
            // Clearing after the upload makes a third quick offline result open a new window
            // instead of uploading again.
            simpleDeviceFragment.clickCount = 0;
            simpleDeviceFragment.lastClickTime = 0;
        }
    }
}
