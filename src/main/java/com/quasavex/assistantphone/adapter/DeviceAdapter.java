/*
 * Binds the user's devices into rows. Each row shows an icon marking the checked device, a name
 * built from the serial, the status text and, only while the device is online, its battery level.
 */
package com.quasavex.assistantphone.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.util.DeviceUtils;
import com.quasavex.assistantphone.ui.view.BatteryView;
import com.quasavex.assistantphone.usercenter.bean.Device;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
    public DeviceAdapter(@Nullable List<Device> data) {
        super(R.layout.item_device, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Device item) {
        // The progress bar is hidden on every bind, so a freshly bound row never starts out
        // showing it.
        helper.setGone(R.id.pb_connect, false);
        // Only the first row, at layout position 0, hides its top separator; INVISIBLE keeps its
        // space.
        helper.setVisible(R.id.iv_top_line, helper.getLayoutPosition() != 0);
        ImageView iv_new_device = helper.getView(R.id.iv_new_device);
        iv_new_device.setImageResource(item.isChecked() ? R.drawable.mine_device_press : R.drawable.mine_device);
        // The name is the type derived from the serial, a space, then the serial itself.
        String dn = DeviceUtils.getDeviceType(item.getSn()) + " " + item.getSn();
        helper.setText(R.id.tv_device_name, dn);
        helper.setText(R.id.tv_line_state, item.getStatus());
        // A battery value of 80 shows as "80%", and the same value drives the bar drawing.
        helper.setText(R.id.tv_battery, item.getBattery() + "%");
        BatteryView bv_battery = helper.getView(R.id.bv_battery);
        bv_battery.setProgress(item.getBattery());
        // Both battery views turn INVISIBLE when offline, so the row keeps its layout.
        helper.setVisible(R.id.bv_battery, item.online());
        helper.setVisible(R.id.tv_battery, item.online());
    }
}
