/*
 * Lays out forum areas as fixed-size grid cells with a banner, a name and a count of today's
 * activity, and handles taps on them. The cell size comes from UIUtils once in the constructor;
 * each bind sizes the square banner from the cell width and fills the text. A tap either reports
 * the area name and fid to the given chooser callback or, when no callback was given, opens that
 * area's detail screen. hidePosts switches the activity count off for rows bound afterwards.
 */
package com.quasavex.assistantphone.adapter;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.NewForumAreaBean;
import com.quasavex.assistantphone.ui.NewForumAreaDetailActivity;
import com.quasavex.assistantphone.ui.callback.PostChooseAreaDialogItemDataCallback;
import com.quasavex.assistantphone.utils.UIUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Serves two uses, chosen by whether a PostChooseAreaDialogItemDataCallback is passed: picking an
 * area for a new post, or browsing areas.
 */
public class NewForumAreaListAdapter extends BaseQuickAdapter<NewForumAreaBean.SonListBean, BaseViewHolder> {
    private PostChooseAreaDialogItemDataCallback onItemClickListener;//发帖独立的选择分区接口回调
    /**
     * When true, the activity count is hidden even if it is nonzero.
     */
    private boolean isHidePosts=false;

    public NewForumAreaListAdapter(@Nullable List<NewForumAreaBean.SonListBean> data, PostChooseAreaDialogItemDataCallback onItemClickListener) {
        super(R.layout.new_forum_area_list_item_layout, data);
        this.onItemClickListener=onItemClickListener;
        // Cell size is computed once; index 0 is the width and index 1 the height, and both are
        // applied to every cell.
        itemWidthHeight=UIUtils.initNewForumAreaListItemWidthHeight();
    }

    int[] itemWidthHeight;

    @Override
    protected void convert(BaseViewHolder helper, final NewForumAreaBean.SonListBean item) {
        ImageView banner = helper.getView(R.id.banner);
        TextView name = helper.getView(R.id.name);
        RelativeLayout item_layout = helper.getView(R.id.item_layout);
        TextView posts = helper.getView(R.id.posts);
        // Activity count is today's posts plus today's comments; 0 hides the label.
        int sum = item.getTodayposts() + item.getTodaycomment();
        if (sum != 0 && !isHidePosts) {
            posts.setVisibility(View.VISIBLE);
        } else {
            posts.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidthHeight[0], itemWidthHeight[1]);
        item_layout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParamsBanner= (RelativeLayout.LayoutParams)banner.getLayoutParams();
        // Banner is a square with side width / 1.8, rounded half up: a 360px cell gives 200 and a
        // 300px cell gives 166.67, rounded to 167.
        layoutParamsBanner.width=Integer.parseInt(String.valueOf(new BigDecimal(itemWidthHeight[0] / 1.8).setScale(0,BigDecimal.ROUND_HALF_UP).intValue()));
        layoutParamsBanner.height=Integer.parseInt(String.valueOf(new BigDecimal(itemWidthHeight[0] / 1.8).setScale(0,BigDecimal.ROUND_HALF_UP).intValue()));
        banner.setLayoutParams(layoutParamsBanner);

        ImageLoader.load(mContext, TextUtils.isEmpty(item.getBanner()) ? "" : item.getBanner(), banner);
        name.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
        //将当前px字号换算为dp后重新设置
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UIUtils.px2dp(mContext,name.getTextSize()));
        LogUtils.e("AticleUpateSucceed name:"+item.getName()+" posts: "+item.getPosts());
        // Counts of 999 or more show "+999"; smaller counts show as "+42" for 42.
        posts.setText(sum >= 999 ? "+999" : "+" + sum);

        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In chooser mode the callback gets the name (empty if missing) and the fid as a
                // string, and no connection check or navigation happens.
                if(onItemClickListener!=null){
                    onItemClickListener.getItemName(TextUtils.isEmpty(item.getName()) ? "" : item.getName(),String.valueOf(item.getFid()));
                }else {
                    if (NetworkUtils.isConnected()) {
                        Intent intent = new Intent(mContext, NewForumAreaDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", item.getName());
                        bundle.putInt("area_id", item.getFid());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showShort(mContext.getString(R.string.net_work_error));
                    }
                }
            }
        });
    }

    /**
     * true 就隐藏分区动态数
     * @param hidePosts
     */
    public void hidePosts(boolean hidePosts) {
        // No rebind is requested here, so the new setting applies only as rows are bound again.
        isHidePosts = hidePosts;
    }
}
