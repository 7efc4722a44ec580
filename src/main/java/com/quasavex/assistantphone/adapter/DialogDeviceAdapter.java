/*
 * Binds device serial strings into a dialog list, each shown after a fixed model-name prefix.
 */
package com.quasavex.assistantphone.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;

import java.util.List;

public class DialogDeviceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DialogDeviceAdapter(@Nullable List<String> data) {
        super(R.layout.item_dialog_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A serial "X1" is shown as the prefix, a space, then "X1".
        helper.setText(R.id.tv_device_sn, "Pico G2 " + item);
    }
}
