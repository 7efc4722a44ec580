/*
 * Binds recharge records, one row per bean, showing the time, the amount and the payment channel
 * as text.
 */
package com.quasavex.assistantphone.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.RechargeBean;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeBean, BaseViewHolder> {
    public RechargeAdapter(@Nullable List<RechargeBean> data) {
        super(R.layout.item_recharge_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean item) {
        helper.setText(R.id.tv_recharge_time, item.getRechargeTime());
        // The amount is shown with a plus sign and the P币 unit, so "100" becomes "+100 P币".
        helper.setText(R.id.tv_recharge_number, String.format("+%s P币", item.getRechargeP()));
        helper.setText(R.id.tv_recharge_channel, item.getRechargeChannel());
    }
}
