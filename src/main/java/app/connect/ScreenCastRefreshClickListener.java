/*
 * Refresh button handler on the screencast screen. If the device manager is not already
 * refreshing, it logs a page-show event marked as a refresh, including the current online-device
 * flag. It then sets the activity's forceHidden flag, shows a rotating loading indicator if a
 * progress controller exists, and asks the device manager to refresh.
 */
package app.connect;

import android.view.View;

import app.connect.device.DeviceManager;
import screencast.report.event.EventTracker;
import d.b.d.m.status.ProgressBarStyler;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import java.util.Objects;

import kotlin.Pair;

public class ScreenCastRefreshClickListener implements View.OnClickListener {
    public final ScreenCastActivity activity;

    public ScreenCastRefreshClickListener(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }

    @Override
    public void onClick(View view) {
        String tag = DeviceManager.TAG;
        DeviceManager deviceManager = DeviceManager.DeviceManagerHolder.instance;
        // A refresh already in progress swallows the click, so repeated taps neither log extra
        // events nor start a second refresh.
        if (deviceManager.refreshing) {
            return;
        }
        boolean hasOnlineDevice = this.activity.hasOnlineDevice();
        // is_online is 1 when the activity reports an online device and 0 otherwise.
        EventTracker.instance.trackEvent("show_screencast_page", kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>("is_online", Integer.valueOf(hasOnlineDevice ? 1 : 0)), new Pair<>("show_type", "refresh")}));
        ScreenCastActivity screenCastActivity = this.activity;
        screenCastActivity.forceHidden = true;
        ProgressBarStyler progressBarStyler = screenCastActivity.progressController;
        // Without a progress controller the indicator is skipped, but the refresh still runs.
        if (progressBarStyler != null) {
            progressBarStyler.showRotateLoading();
        }
        Objects.requireNonNull(this.activity);
        deviceManager.refresh(null);
    }
}
