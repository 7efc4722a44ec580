package com.quasavex.assistantphone.connect.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;

import java.util.List;

import app.rtc.cast.CastDevice;

/**
 * The screen-cast page's list of bound headsets: one row of connect_item_cast_device per device,
 * its name dimmed while the headset is offline. The waiting notice stays hidden until a tap.
 */
public class CastDeviceAdapter extends BaseQuickAdapter<CastDevice, BaseViewHolder> {

    public CastDeviceAdapter(@Nullable List<CastDevice> data) {
        super(R.layout.connect_item_cast_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CastDevice item) {
        helper.setText(R.id.tv_cast_device_name, item.label);
        helper.getView(R.id.tv_cast_device_name).setAlpha(item.isConnected() ? 1f : 0.4f);
        helper.setGone(R.id.tv_cast_notice, true);
    }
}
