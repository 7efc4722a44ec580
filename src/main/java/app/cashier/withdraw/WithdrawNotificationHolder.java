/*
 * Holds the scrolling notice at the top of the withdrawal page and its icon. showData shows or
 * hides the notice row together with the divider that is passed in.
 */
package app.cashier.withdraw;

import android.view.View;
import android.widget.ImageView;

import com.android.ttcjpaysdk.thirdparty.balance.view.CJPayMarqueeTextView;
import com.quasavex.assistantphone.R;

import app.pay.ViewHolder2;

/**
 * <p>
 *  提现顶部notification
 * </p>
 */
public class WithdrawNotificationHolder extends ViewHolder2 {
    public CJPayMarqueeTextView marqueeText;
    public ImageView icon;

    public WithdrawNotificationHolder(View itemView) {
        super(itemView);
        marqueeText = itemView.findViewById(R.id.tv_withdraw_top_notification);
        icon = itemView.findViewById(R.id.iv_notification);
    }

    /** Shows the notice with its divider; hides both for an empty notice. */
    public void showData(cashdesk.sdk.model.CheckoutData.NoticeInfo info, View divider) {
        // A null info and an empty notice are treated alike, and the text is cleared so a hidden
        // row keeps no stale notice.
        boolean show = info != null && !android.text.TextUtils.isEmpty(info.notice);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
        marqueeText.setText(show ? info.notice : "");
    }
}
