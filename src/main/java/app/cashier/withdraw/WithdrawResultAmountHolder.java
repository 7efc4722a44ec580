/*
 * Holds the amount block of a withdrawal result: title, value, description, unit, failure text,
 * and a see-more text with its icon. It also keeps the callback that WithdrawDetailClick and
 * WithdrawRetryClick call when tapped.
 */
package app.cashier.withdraw;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavex.assistantphone.R;

import app.balance.banner.BalanceResultBasePage;
import app.pay.ViewHolder2;
import app.util.CJPayViewUtils;

public class WithdrawResultAmountHolder extends ViewHolder2 {
    public TextView titleText;
    public TextView valueText;
    public TextView descText;
    public TextView unitText;
    public TextView failedText;
    public TextView seeMoreFailedText;
    public ImageView seeMoreIcon;
    public BalanceResultBasePage.BalanceResultCallback actionListener;

    public WithdrawResultAmountHolder(View itemView, BalanceResultBasePage.BalanceResultCallback actionListener) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.cj_pay_withdraw_result_amount_title);
        this.valueText = itemView.findViewById(R.id.cj_pay_withdraw_result_amount_value);
        this.descText = itemView.findViewById(R.id.cj_pay_withdraw_result_amount_description);
        this.unitText = itemView.findViewById(R.id.cj_pay_withdraw_result_amount_unit);
        this.failedText = itemView.findViewById(R.id.cj_pay_withdraw_result_amount_failed);
        this.seeMoreFailedText = itemView.findViewById(R.id.cj_pay_withdraw_result_see_more_failed);
        this.seeMoreIcon = itemView.findViewById(R.id.cj_pay_withdraw_result_amount_failed_see_more);
        // The custom typeface is applied only to the unit text, and only when getTypeface returns
        // one; otherwise the layout's font stays.
        Typeface typeface = CJPayViewUtils.getTypeface(itemView.getContext());
        if (typeface != null) {
            this.unitText.setTypeface(typeface);
        }

        // The click classes read this at tap time and skip the call when it is null.
        this.actionListener = actionListener;
    }
}
