/*
 * Binds ranked store entries to rows showing an icon, name, description, a rank badge or number,
 * and a price or purchased button. Tapping the row opens the app detail screen, and tapping the
 * price starts a purchase through CommonUtils.startPay; a successful result marks the bean paid
 * and rebinds that row. The clickFlag field is shared by all rows, so one purchase flow runs at a
 * time.
 */
package com.quasavex.assistantphone.store.adapter;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.store.IPayCallback;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.bean.StoreItemBean;
import com.quasavex.assistantphone.store.util.CommonUtils;

import java.util.List;

public class RankingListAdapter extends BaseQuickAdapter<StoreItemBean, BaseViewHolder> {

    /**
     * Set while a purchase is pending; taps on any row's price button are ignored until a callback
     * clears it.
     */
    private boolean clickFlag = false;

    public RankingListAdapter(@Nullable List<StoreItemBean> data) {
        super(R.layout.item_boutique_ranking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreItemBean item) {
        // Holders are marked non-recyclable, so their views are not reused for other rows while
        // the flag stays false.
        helper.setIsRecyclable(false);
        // The divider is hidden only on the first row.
        helper.setVisible(R.id.iv_line, helper.getAdapterPosition() != 0);

        ImageView iv_game_icon = helper.getView(R.id.iv_game_icon);
        ImageLoader.load(mContext, iv_game_icon, item.getIcon());

        final TextView name = helper.getView(R.id.tv_content_title);
        name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        name.setText(item.getAppName());

        final TextView describe = helper.getView(R.id.tv_content);
        final String desc = item.getIntroduce();
        // Posted so the title has been laid out and getLineCount is known: a title wrapping to two
        // lines leaves the description one line, a single-line title allows two. An empty
        // description clears the text.
        name.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(desc)) {
                    if (name.getLineCount() > 1) {
                        describe.setMaxLines(1);
                    } else {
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
        // tv_deprecated is hidden first and shown only for an unpaid item with a non-empty
        // pre-discount price.
        helper.setVisible(R.id.tv_deprecated, false);
        if (item.isPay()) {
            // A purchased item disables the button and shows a fixed label in white instead of the
            // price.
            bt_money.setEnabled(false);
            bt_money.setTextColor(mContext.getResources().getColor(R.color.white));
            bt_money.setText("已购买");
        } else {
            bt_money.setEnabled(true);
            bt_money.setText(item.getPrice());
            String discountBefore = item.getDiscountBefore();
            if (!TextUtils.isEmpty(discountBefore)) {
                helper.setVisible(R.id.tv_deprecated, true);
                helper.setText(R.id.tv_deprecated, discountBefore);
            }
        }
        final String appId = item.getId();
        // The position is captured at bind time, so startPay updates whichever item sat at this
        // index when the row was bound.
        final int pos = helper.getAdapterPosition();
        bt_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay(pos, appId);
            }
        });

        RelativeLayout rl_game_detail = helper.getView(R.id.rl_game_detail);
        rl_game_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.go2AppDetail(mContext, appId);
            }
        });


        TextView tv_ranking = helper.getView(R.id.tv_ranking);
        setRankingText(tv_ranking, helper.getAdapterPosition());
    }


    /**
     * Positions 0 to 2 get badge images with no text; later rows show a 1-based number, e.g.
     * position 3 shows "4".
     */
    private void setRankingText(TextView tv_ranking, int position) {
        if (position == 0) {
            tv_ranking.setBackgroundResource(R.drawable.store_top_list_no_1);
            tv_ranking.setText("");
        } else if (position == 1) {
            tv_ranking.setBackgroundResource(R.drawable.store_top_list_no_2);
            tv_ranking.setText("");
        } else if (position == 2) {
            tv_ranking.setBackgroundResource(R.drawable.store_top_list_no_3);
            tv_ranking.setText("");
        } else {
            tv_ranking.setBackground(null);
            tv_ranking.setText(String.valueOf(position + 1));
        }
    }

    /**
     * Returns at once while another purchase is pending. On success the bean is marked paid with 1
     * and notifyItemChanged rebinds the row in its purchased state; either callback releases the
     * flag.
     */
    private void startPay(final int position, String appId) {
        if (clickFlag) {
            return;
        }
        clickFlag = true;
        CommonUtils.startPay(mContext, appId, new IPayCallback() {
            @Override
            public void onSuccess() {
                getData().get(position).setPay(1);
                notifyItemChanged(position);
                clickFlag = false;
            }

            @Override
            public void onFailure() {
                clickFlag = false;
            }
        });
    }
}
