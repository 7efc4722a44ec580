/*
 * Adapter child-click handler that takes the entry at the clicked position in the fragment's
 * unbind menu list and passes it to the fragment's menu handler. The position must be a valid
 * index into that list.
 */
package app.device.connect.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

public final class DeviceItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public DeviceItemChildClickListener(SimpleDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SimpleDeviceFragment fragment = this.fragment;


        fragment.handleMenuItemClick(fragment.unbindMenuItems.get(position));
    }

    public final SimpleDeviceFragment fragment;
}
