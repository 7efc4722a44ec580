/*
 * Settings-update listener that, on every update, shows the fragment's notification menu item and
 * then recomputes the menu dividers for the visible items.
 */
package app.device.connect.ui;

import android.view.View;

import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.news.common.settings.api.SettingsData;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class NotifyItemSettingsListener implements SettingsUpdateListener {
    public NotifyItemSettingsListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSettingsUpdate(SettingsData data) {
        DeviceFragment fragment = this.fragment;

        DeviceFragment host = fragment;

        View mNotifyItem = host.mNotifyItem;
        // A null item view is skipped, but the dividers are still updated.
        if (mNotifyItem != null) {
            mNotifyItem.setVisibility(View.VISIBLE);
        }
        host.updateMenuDividers();
    }

    public final DeviceFragment fragment;
}
