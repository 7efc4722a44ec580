/*
 * Extends the amount input holder with a left and a right text beside the tips line. showTips
 * shows a tip in the theme's tip color, colors the left text, shows it and hides the right one.
 */
package app.cashier.withdraw;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;

import app.cashier.style.AmountKeyboardManager;
import app.util.CJPayViewUtils;
import galtanor.ui.input.AmountInputViewHolder;

public class WithdrawTipsHolder extends AmountInputViewHolder {

    public TextView leftText;
    public TextView rightText;

    public WithdrawTipsHolder(View itemView, AmountKeyboardManager managerProvider) {
        super(itemView, managerProvider);
    }

    @Override
    public void bindViews(View mainView, AmountKeyboardManager managerProvider) {
        // Calls super first so the inherited bindings are kept, then adds the two extra texts.
        super.bindViews(mainView, managerProvider);
        leftText = mainView.findViewById(R.id.tv_withdraw_left);
        rightText = mainView.findViewById(R.id.tv_withdraw_right);

    }

    public void showTips(String text) {
        // Without a context no theme color can be resolved, so nothing changes, not even the tip
        // text.
        if(context == null){
            return;
        }
        int tipsColor = CJPayViewUtils.getThemeColor(context, R.attr.cj_pay_withdraw_tips_color);
        tips.setText(text);
        tips.setTextColor(tipsColor);

        if(context != null){
            leftText.setTextColor(CJPayViewUtils.getThemeColor(context, R.attr.cj_pay_page_all_withdraw_color));
        }

        leftText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
    }
}
