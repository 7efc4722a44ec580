/*
 * Result callback that stops the refresh layout's pull-to-refresh animation on every result,
 * success or failure.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class RefreshFinishCallback implements DeviceFragment.ResultCallback {
    public RefreshFinishCallback(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success) {
        DeviceFragment fragment = this.fragment;


        fragment.refreshLayout.finishRefresh();
    }

    public final DeviceFragment fragment;
}
