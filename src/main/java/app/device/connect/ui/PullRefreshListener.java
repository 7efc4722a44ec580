/*
 * Pull-to-refresh handler for the device fragment: each pull logs a "pull_page_refresh" analytics
 * event and then reloads the device list.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import app.core2.AnalyticsLogger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Objects;

public final class PullRefreshListener implements OnRefreshListener {
    public final DeviceFragment fragment;

    public PullRefreshListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override // refresh.layout.smart.widget.core.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        DeviceFragment deviceFragment = this.fragment;
        Objects.requireNonNull(deviceFragment);
        AnalyticsLogger.logEvent("pull_page_refresh", null);
        // The refresh layout argument is never touched, so this method does not end its refreshing
        // state.
        deviceFragment.refreshDevices();
    }
}
