/*
 * Binds a one-layout store list: icon, title, a description whose line limit depends on how the
 * title wraps, and a price button. Tapping the price starts a purchase through
 * `CommonUtils.startPay`, and the shared `clickFlag` ignores further taps until the callback
 * returns. On success, the first item with the same app id is marked paid and its row redrawn.
 * Tapping the row opens the app detail page.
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

/***
 * 商店列表页适配器
 */
public class StoreListAdapter extends BaseQuickAdapter<StoreItemBean, BaseViewHolder> {

  /**
   * Set when a payment starts and cleared in either callback; shared by every row, so only one
   * purchase can be started at a time.
   */
  private boolean clickFlag = false;

  public StoreListAdapter(@Nullable List<StoreItemBean> data) {
    super(R.layout.item_store_list, data);
  }

  @Override protected void convert(final BaseViewHolder helper, final StoreItemBean item) {
    // Holders of this adapter are kept out of the recycle pool, so the delayed `post` below writes
    // into views that still belong to this item.
    helper.setIsRecyclable(false);
    helper.setVisible(R.id.iv_line, helper.getAdapterPosition() != 0);
    ImageView iv_game_icon = helper.getView(R.id.iv_game_icon);
    ImageLoader.load(mContext, iv_game_icon, item.getIcon());

    final TextView name = helper.getView(R.id.tv_content_title);
    name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    name.setText(item.getAppName());

    final TextView describe = helper.getView(R.id.tv_content);
    final String desc = item.getIntroduce();

    // Posted so it runs after the title has been laid out and `getLineCount` is real. A title that
    // wraps to two or more lines limits the description to one line, otherwise two; an empty
    // description clears the text.
    name.post(new Runnable() {
      @Override public void run() {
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

    final Button bt_money = helper.getView(R.id.bt_money);
    helper.setVisible(R.id.tv_deprecated, false);
    // Paid items get a disabled button with white text reading "purchased"; unpaid items show the
    // price, plus the pre-discount price only when one is non-empty.
    if (item.isPay()) {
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
    // The position is captured at bind time. onSuccess finds the row to mark as paid by app id.
    final int position = helper.getAdapterPosition();
    bt_money.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startPay(position, appId);
      }
    });

    RelativeLayout rl_game_detail = helper.getView(R.id.rl_game_detail);
    rl_game_detail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Opens the detail page for this row's app id.
        CommonUtils.go2AppDetail(mContext, appId);
      }
    });
  }

  /**
   * While a payment is pending the tap is ignored. On success the list is searched with the
   * null-tolerant `TextUtils.equals` and the first match marked paid. Its row is redrawn at data
   * index plus header count, e.g. one header and a match at index 0 means position 1.
   */
  private void startPay(final int position, final String appId) {
    if (clickFlag) {
      return;
    }
    clickFlag = true;
    CommonUtils.startPay(mContext, appId, new IPayCallback() {
      @Override public void onSuccess() {
        List<StoreItemBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
          if (TextUtils.equals(data.get(i).getId(), appId)) {
            data.get(i).setPay(1);
            notifyItemChanged(i + getHeaderLayoutCount());
            break;
          }
        }
        clickFlag = false;
      }

      @Override public void onFailure() {
        clickFlag = false;
      }
    });
  }
}
