/*
 * Lists devices for a selection dialog with one radio button per row. A button is checked only on
 * the row whose adapter position equals currPosition. Taps on the item layout go to the adapter's
 * child-click listener.
 */
package com.quasavex.assistantphone.store.adapter;

import androidx.annotation.Nullable;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.base.bean.Device;
import com.quasavex.assistantphone.store.R;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<Device,BaseViewHolder> {

    private int currPosition;
    /**
     * These fields are overwritten on each bind, so they only refer to the most recently bound
     * row.
     */
    private TextView deviceName;
    private RadioButton radioButton;
    private RelativeLayout itemLayout;

    public DeviceListAdapter(@Nullable List<Device> data,int currPosition) {
        super(R.layout.select_device_dialog_item_layout, data);
        this.currPosition = currPosition;
    }

    /**
     * Only stores the index. Rows reflect it once the caller notifies the adapter and they are
     * bound again.
     */
    public void setPosition(int currPosition){
        this.currPosition = currPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {

        deviceName = (TextView)helper.getView(R.id.device_name);
        radioButton = (RadioButton) helper.getView(R.id.radio_button);

        deviceName.setText(item.getDeviceName());

        // recycled rows must also be unchecked, not only the selected one checked
        radioButton.setChecked(currPosition == helper.getAdapterPosition());
        helper.addOnClickListener(R.id.item_layout);

    }
}
