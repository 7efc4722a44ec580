/*
 * Bridges DeviceManager online-state callbacks to a fragment: each onOnlineChanged call passes the
 * fragment captured at construction and the new flag to MineComposeFragment.onStickyShowChanged.
 */
package app.mine.callbacks;

import com.bytedance.quasavex.toplayer.main.tabs.my.ui.MineComposeFragment;

import app.connect.device.DeviceManager;

public final class MineFragmentCallback implements DeviceManager.OnlineListener {
    public final MineComposeFragment fragment;

    @Override
    public final void onOnlineChanged(boolean online) {
        MineComposeFragment.onStickyShowChanged(this.fragment, online);
    }

    public MineFragmentCallback(MineComposeFragment fragment) {
        this.fragment = fragment;
    }
}
