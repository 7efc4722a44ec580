/*
 * Binds the apps inside a bundle. Each row shows the icon, name, star rating, and either a
 * purchased label or the formatted original price. Tapping a row opens that app's detail page when
 * the network is connected.
 */
package com.quasavex.assistantphone.store.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.bean.BundlesDetailDataBean;
import com.quasavex.assistantphone.store.util.CommonUtils;
import com.quasavex.assistantphone.store.widget.RatingBar;

import java.util.List;

public class BundlesDetailListAdapter extends BaseQuickAdapter<BundlesDetailDataBean.AppGroup, BaseViewHolder> {


    public BundlesDetailListAdapter(@Nullable List<BundlesDetailDataBean.AppGroup> data) {
        super(R.layout.item_bundles_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BundlesDetailDataBean.AppGroup item) {
        ImageView iv_game_icon = helper.getView(R.id.iv_game_icon);
        ImageLoader.load(mContext, iv_game_icon, item.getAppIcon());
        helper.setText(R.id.tv_content_title, item.getAppName());
        TextView tv_hint = helper.getView(R.id.tv_hint);
        // A paid app shows "已购买" (purchased) in place of a price and reveals the hint view. Unpaid
        // rows hide the hint again, which matters because recycled rows may still carry the other
        // state.
        if (item.isPay()) {
            helper.setText(R.id.tv_app_price, "已购买");
            tv_hint.setVisibility(View.VISIBLE);
        } else {
            // CommonUtils.getRMB formats the original price together with the item's currency.
            helper.setText(R.id.tv_app_price, CommonUtils.getRMB(item.getOriginPrice(), item.getCurrency()));
            tv_hint.setVisibility(View.GONE);
        }
        RatingBar rb_score = helper.getView(R.id.rb_score);
        rb_score.setStar(item.getRank());

        RelativeLayout rootView = helper.getView(R.id.rl_bundle_detail);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at tap time, not at bind time. Without a connection,
                // only a short toast is shown and no navigation happens.
                if (NetworkUtils.isConnected()) {
                    CommonUtils.go2AppDetail(mContext, String.valueOf(item.getAppId()));
                } else {
                    ToastUtils.showShort("网络似乎出现了问题");
                }
            }
        });


    }
}
