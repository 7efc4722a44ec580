/*
 * Forwards a child-view click in the bind-menu list to the fragment. The clicked entry is looked
 * up by adapter position in the fragment's bindMenuItems list and passed to handleMenuItemClick.
 */
package app.device.connect.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

public final class BindMenuItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final SimpleDeviceFragment fragment;

    public BindMenuItemChildClickListener(SimpleDeviceFragment simpleDeviceFragment) {
        this.fragment = simpleDeviceFragment;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        SimpleDeviceFragment simpleDeviceFragment = this.fragment;
        // Position i indexes bindMenuItems directly, so that list must keep the same order and
        // size as the adapter's data, or get throws.
        simpleDeviceFragment.handleMenuItemClick(simpleDeviceFragment.bindMenuItems.get(i));
    }
}
