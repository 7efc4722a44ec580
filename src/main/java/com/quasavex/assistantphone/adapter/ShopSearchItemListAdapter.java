/*
 * Shows shop search results as rows with an icon, a title, a short description and a price button.
 * Tapping the row opens the app detail page. Tapping the button starts a payment through
 * CommonUtils.startPay. On success the matching items are marked paid and their rows are bound
 * again, so the button shows the purchased state. A shared flag lets only one payment flow run at
 * a time.
 */
package com.quasavex.assistantphone.adapter;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.ShopSearchResultBean;
import com.quasavex.assistantphone.store.IPayCallback;
import com.quasavex.assistantphone.store.util.CommonUtils;

import java.util.List;

public class ShopSearchItemListAdapter extends BaseQuickAdapter<ShopSearchResultBean, BaseViewHolder> {

    /**
     * Set to true when a payment starts and back to false in both callbacks. While it is true,
     * further price taps are ignored.
     */
    private boolean clickFlag = false;

    public ShopSearchItemListAdapter(@Nullable List<ShopSearchResultBean> data) {
        super(R.layout.item_shop_search_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopSearchResultBean item) {
        // Keeps this holder out of the recycle pool, so the runnable posted below writes into
        // views that still belong to this item.
        helper.setIsRecyclable(false);
        // The divider is hidden only on the row at adapter position 0.
        helper.setVisible(R.id.iv_line, helper.getAdapterPosition() != 0);
        ImageView iv_game_icon = helper.getView(R.id.iv_game_icon);
        ImageLoader.load(mContext, iv_game_icon, item.getIcon());
        final TextView name = helper.getView(R.id.tv_content_title);
        // valueOf("END") resolves to TruncateAt.END.
        name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        name.setText( item.getAppName());
        final TextView describe = helper.getView(R.id.tv_content);
        final String desc=item.getIntroduce();
        // The title's line count is only known after layout
        name.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(desc)) {
                    // A title that wraps to two or more lines leaves one line for the description;
                    // a one-line title leaves two.
                    if(name.getLineCount()>1){
                        describe.setMaxLines(1);
                    }else{
                        describe.setMaxLines(2);
                    }
                    describe.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    describe.setText(desc);
                } else {
                    describe.setText("");
                }
            }
        });
        Button bt_money = helper.getView(R.id.bt_money);
        // A paid item gets a disabled button with fixed text. Otherwise the button is enabled and
        // shows the price string.
        if (item.isPay()) {
            bt_money.setEnabled(false);
            bt_money.setTextColor(mContext.getResources().getColor(R.color.white));
            bt_money.setText("已购买");
        } else {
            bt_money.setEnabled(true);
            bt_money.setText(item.getPrice());
            String discountBefore = item.getDiscountBefore();
            if (!TextUtils.isEmpty(discountBefore)) {

            }
        }
        // Captured here so both click listeners use this row's id.
        final String appId = item.getId();
        bt_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay(appId);
            }
        });
        RelativeLayout rl_game_detail = helper.getView(R.id.rl_game_detail);
        rl_game_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.go2AppDetail(mContext, appId);
            }
        });
    }


    private void startPay(final String appId) {
        if (clickFlag) return;
        clickFlag = true;
        CommonUtils.startPay(mContext, appId, new IPayCallback() {
            @Override
            public void onSuccess() {
                // Marks the item paid and rebinds the row so the button switches to the disabled
                // state. The item is looked up by its id in the current list.
                List<ShopSearchResultBean> data = getData();
                // The loop covers the whole list, so every item with that id is marked. The header
                // count is added because adapter positions include header rows.
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(appId, data.get(i).getId())) {
                        data.get(i).setPay(1);
                        notifyItemChanged(i + getHeaderLayoutCount());
                    }
                }
                clickFlag = false;
            }

            @Override
            public void onFailure() {
                clickFlag = false;
            }
        });
    }
}
