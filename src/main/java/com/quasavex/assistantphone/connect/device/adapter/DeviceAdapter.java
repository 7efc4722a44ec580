/*
 * Binds each Device in the list to one connect_item_device row, filling in the poster image, name,
 * online status, selection highlight and a delete button. The highlight and the bold name both
 * come from Device.isChecked, so a row only changes look after that flag changes on the item and
 * the row is rebound. The online label and its colour come from Device.onlineForDNS.
 */
package com.quasavex.assistantphone.connect.device.adapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.device.bean.Device;

import device.viewholder.click.DeviceViewClickListener;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    public int selectedPosition = 0;

    public DeviceAdapter(@Nullable List<Device> data) {
        super(R.layout.connect_item_device, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Device item) {
        final Device device = item;
        // The foreground is set to null for rows that are not checked, so a recycled row does not
        // keep the highlight of the item it showed before.
        helper.getView(R.id.device_poster_container).setForeground(
                device.isChecked() ? AppCompatResources.getDrawable(mContext, R.drawable.connect_shape_device_selected) : null);

        ImageView posterView = helper.getView(R.id.device_poster);
        // Glide draws connect_default_poster when the product image fails to load.
        Glide.with(mContext).load(device.getProductUrl()).fitCenter().error(R.drawable.connect_default_poster).into(posterView);

        TextView nicknameView = helper.getView(R.id.device_nickname);
        nicknameView.setText(device.getProductName());
        nicknameView.setTypeface(Typeface.defaultFromStyle(device.isChecked() ? Typeface.BOLD : Typeface.NORMAL));
        TextView statusView = helper.getView(R.id.device_status);
        // The item is passed as its own argument, so a non-zero port also requires isReachable.
        // The same check runs again on the next line for the colour, and each call may query the
        // discovery manager.
        statusView.setText(device.onlineForDNS(device) ? R.string.connect_device_online : R.string.connect_device_offline);
        statusView.setTextColor(device.onlineForDNS(device) ? mContext.getColor(R.color.color_pico_green_7) : mContext.getColor(R.color.color_pico_text_3));

        // A new listener is built on every bind and holds this adapter, the device and the holder.
        helper.<ImageView>getView(R.id.device_delete).setOnClickListener(new DeviceViewClickListener(this, device, helper));
    }
}
