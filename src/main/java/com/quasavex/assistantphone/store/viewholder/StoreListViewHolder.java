/*
 * Renders one app row in a store list: a rank badge, icon, name and description, plus a buy button
 * whose label and state come from the item's pay flag and pricing. bindItem records the list size
 * and then delegates to bindData, which stores the item and computes payAmount. onViewClicked
 * later reads both, either to start a purchase through PurchaseHelper or to open the app's detail
 * page. The holder passes itself as the PayCallback, so onSuccess and onError update the same
 * button. setRankVisible takes effect on the next bind.
 */
package com.quasavex.assistantphone.store.viewholder;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.AppDetailData;
import com.quasavex.assistantphone.bean.StoreRecommendDataItem;
import com.quasavex.assistantphone.net.callback.PayCallback;
import com.quasavex.assistantphone.store.PurchaseBroadcast;
import com.quasavex.assistantphone.store.PurchaseHelper;
import com.quasavex.assistantphone.ui.fragment.StoreFragment;
import com.quasavex.assistantphone.utils.PriceFormatter;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.widget.SignUpButton;
import com.quasavex.assistantphone.widget.pullrecyclerview.BaseViewHolder;

/**
 * 商店列表
 */

public class StoreListViewHolder extends BaseViewHolder implements PayCallback, Bindable<StoreRecommendDataItem> {
    private static final String tag = StoreListViewHolder.class.getSimpleName();

    @BindView(R.id.poster)//APP海报
            ImageView poster;

    @BindView(R.id.store_list_heat)//热度
            TextView storeListHeat;

    @BindView(R.id.name)//APP名称
            TextView name;

    @BindView(R.id.describe)//简要描述
            TextView describe;

    @BindView(R.id.buy)//购买按钮
            SignUpButton buy;

    @BindView(R.id.limit)//原价
            TextView limit;

    @BindView(R.id.item_container)
    ConstraintLayout itemContainer;

    @BindView(R.id.bottom_line)
    View bottom_line;

    /**
     * Set only by bindItem. Calling bindData alone leaves it at its last value, which is 0 before
     * any bindItem call.
     */
    private int itemTotal;

    private final Typeface dinTypeface;

    private boolean showRank;

    private String buttonText;
    private StoreRecommendDataItem item;

    /**
     * Computed at bind time from the effective price, which is the discounted price when one is
     * present. It is sent with the purchase, and a zero value decides whether the button shows
     * loading.
     */
    private int payAmount;

    public StoreListViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
        dinTypeface = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/DIN-Bold.otf");
        limit.setTypeface(dinTypeface);
    }

    public void setRankVisible(boolean show) {
        showRank = show;
    }

    public void bindItem(int position, StoreRecommendDataItem data, int totalCount) {
        itemTotal = totalCount;
        bindData(position, data);
    }

    @Override
    public void bindData(int position, StoreRecommendDataItem data) {
        item = data;
        // The rank is 1-based, so position 0 shows the first badge.
        updateRank(position + 1);
        name.setText(data.getName());
        // Hides the divider only under the last row. For example, with itemTotal 5, position 4
        // hides it and positions 0 to 3 show it. INVISIBLE keeps the row's height unchanged.
        bottom_line.setVisibility(position == (itemTotal - 1) ? View.INVISIBLE : View.VISIBLE);
        describe.setText(data.getApp_info());
        if (!TextUtils.isEmpty(data.getIcon())) {
            ImageLoader.loadRoundedCornerImage(itemView.getContext(), poster, data.getIcon(), 2);
        } else {
            Glide.clear(poster);
            poster.setImageDrawable(null);
        }

        // A pay value of 1 takes status 5 and shows no price. Every other value goes through the
        // price branches below.
        if (data.getPay() == 1) {
            buy.setStatus(5);
            limit.setVisibility(View.GONE);
        } else {
            String curreycy = data.getCurrency();
            Log.i(tag, "build# curreycy = " + curreycy);
            // An empty discount_after means no discount. The regular price is shown, or the free
            // label when the price is zero or below, the limit text is hidden and the status is 4.
            if (TextUtils.isEmpty(data.getDiscount_after())) {
                payAmount = PriceFormatter.toPayAmount(data.getPrice(), curreycy);
                buy.setText(
                        data.getPrice() <= 0 ? itemView.getResources().getString(R.string.event_detail_app_free)
                                : PriceFormatter.formatPrice(String.valueOf(data.getPrice()), curreycy));
                limit.setVisibility(View.GONE);
                buy.setStatus(4);
            } else {
                // discount_after is parsed as a float here, so a non-numeric string throws
                // NumberFormatException before the button is updated.
                payAmount = PriceFormatter.toPayAmount(Float.valueOf(data.getDiscount_after()), curreycy);
                limit.setVisibility(View.VISIBLE);
                buy.setStatus(2);

                // Only the exact string "0" gets the free label. In both branches, limit shows
                // discount_before passed through formatOriginalPrice.
                if ("0".equals(data.getDiscount_after())) {
                    buy.setText(itemView.getResources().getString(R.string.event_detail_app_free));
                    limit.setText(PriceFormatter.formatOriginalPrice(
                            PriceFormatter.formatPrice(data.getDiscount_before(), curreycy)));
                } else {
                    buy.setText(PriceFormatter.formatPrice(data.getDiscount_after(), curreycy));
                    limit.setText(PriceFormatter.formatOriginalPrice(
                            PriceFormatter.formatPrice(data.getDiscount_before(), curreycy)));
                }
            }
        }
    }

    private void updateRank(int num) {
        // Visibility is set on every bind, so a reused holder follows the current showRank.
        storeListHeat.setVisibility(showRank ? View.VISIBLE : View.GONE);
        // Ranks 1 to 3 get image badges with empty text. From rank 4 on, the number is shown as
        // text with no background, so position 9 shows "10".
        switch (num) {
            case 1:
                storeListHeat.setBackgroundResource(R.drawable.store_top_list_no_1);
                storeListHeat.setText("");
                break;
            case 2:
                storeListHeat.setBackgroundResource(R.drawable.store_top_list_no_2);
                storeListHeat.setText("");
                break;
            case 3:
                storeListHeat.setBackgroundResource(R.drawable.store_top_list_no_3);
                storeListHeat.setText("");
                break;
            default:
                storeListHeat.setText(String.valueOf(num));
                storeListHeat.setBackground(null);
                break;
        }
    }

    @OnClick({R.id.buy, R.id.item_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy:
                // Saved before anything changes, so that onError can put the label back.
                buttonText = buy.getText().toString();
                // Only a zero amount shows the loading state. For other amounts the button is left
                // as it is when PurchaseHelper.purchase is called.
                if (payAmount == 0) {
                    Log.i(tag, "onViewClicked# " + buttonText);
                    buy.startLoading();
                }
                AppDetailData data = new AppDetailData();
                data.icon_url = item.getIcon();
                data.name = item.getName();
                data.price = String.valueOf(payAmount);
                data.id = String.valueOf(item.getDetail_id());
                PurchaseHelper.purchase(view.getContext(), data, this);
                break;
            case R.id.item_container:
                Bundle args = new Bundle();
                // The detail route gets the detail id as an int, while the purchase data carries
                // it as a string.
                args.putInt("request_params", item.getDetail_id());
                StoreFragment.navigate("router://store/detail", args);
                break;
        }
    }

    @Override
    public void onSuccess(String responseString) {
        // Uses the same status that bind sets for pay == 1. The broadcast carries the item's
        // detail id as a string.
        buy.setStatus(5);
        PurchaseBroadcast.sendBroadcast(itemView.getContext(), String.valueOf(item.getDetail_id()));
    }

    @Override
    public void onError(String errorMsg) {
        // Reapplies whatever status the button reports now, then restores the label saved when buy
        // was tapped.
        buy.setStatus(buy.getCurrentStatus());
        buy.setText(buttonText);
    }

}
