/*
 * Binds each scanned device to a row of item_ble_device, showing its type name and serial number.
 * A device that is not enabled gets a disabled row, a lighter name colour and its inactive icon. A
 * device that is connecting gets a progress bar instead of the right-hand arrow.
 */
package com.quasavex.assistantphone.connect.adapter;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.connect.R;
import com.quasavex.assistantphone.connect.bean.ScanDevice;

import java.util.List;

public class BleDeviceAdapter extends BaseQuickAdapter<ScanDevice,BaseViewHolder> {

    public BleDeviceAdapter(@Nullable List<ScanDevice> data) {
        // The row layout is fixed here, and the list goes to BaseQuickAdapter, which calls convert
        // for each row it binds.
        super(R.layout.item_ble_device,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanDevice item) {
        helper.setText(R.id.tv_device_name,item.getDeviceTypeName());
        helper.setText(R.id.tv_device_sn,item.getSn());
        RelativeLayout rl_item_device = helper.getView(R.id.rl_item_device);
        ImageView iv_device = helper.getView(R.id.iv_device);
        // The enabled flag decides three things: whether the row takes clicks, the name colour,
        // and which icon variant getDeviceIcon returns (true for the active one).
        if (item.isEnable()){
            rl_item_device.setEnabled(true);
            helper.setTextColor(R.id.tv_device_name,mContext.getResources().getColor(R.color.text_black));
            Drawable drawable = item.getDeviceIcon(mContext, true);
            iv_device.setBackground(drawable);
        }else{
            rl_item_device.setEnabled(false);
            helper.setTextColor(R.id.tv_device_name,mContext.getResources().getColor(R.color.text_black_click));
            Drawable drawable = item.getDeviceIcon(mContext, false);
            iv_device.setBackground(drawable);
        }

        // This runs after the enabled branch and overrides its colour and icon. A disabled device
        // that is connecting shows black text and the active icon, but its row stays disabled.
        if (item.isConnecting()){
            helper.setTextColor(R.id.tv_device_name,mContext.getResources().getColor(R.color.text_black));
            Drawable drawable = item.getDeviceIcon(mContext, true);
            iv_device.setBackground(drawable);
            helper.setVisible(R.id.pb_connect,true);
            helper.setVisible(R.id.iv_right,false);
        }else{
            helper.setVisible(R.id.pb_connect,false);
            helper.setVisible(R.id.iv_right,true);
        }
    }
}
