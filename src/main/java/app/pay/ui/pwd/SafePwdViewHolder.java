/*
 * Binds the safe set-password screen. It hides the error tip and colors it, sets the title from
 * configuration or a string resource, and shrinks the tip when it is wider than the screen allows.
 */
package app.pay.ui.pwd;

import android.view.View;
import android.widget.TextView;

import app.settings.SettingsManager2;
import app.anim.ToastUtils2;

import com.quasavex.assistantphone.R;

import app.util.CJPayViewUtils;

public class SafePwdViewHolder extends PwdInputViewHolderBase {

    public SafePwdViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View view) {
        errorTip.setVisibility(View.GONE);
        errorTip.setTextColor(CJPayViewUtils.getErrorTextColor());
        final TextView textView = title;
        String string = context.getResources().getString(R.string.cj_pay_bank_card_set_pay_pwd);

        String settingTitle = SettingsManager2.getInstance().getTitleConfig().full_safe_set_password_title;
        // An empty configured title becomes null, so the resource string is shown. A null value
        // would throw here.
        if (settingTitle.length() == 0) {
            settingTitle = null;
        }
        textView.setText(settingTitle != null ? settingTitle : string);

        // Shrink the tip when it does not fit into the screen width minus 32dp
        if ((int) tip.getPaint().measureText(tip.getText().toString()) > ToastUtils2.getScreenWidth(context) - ToastUtils2.dpToPx(context, 32.0F)) {
            // For example, on a 1080 px screen where 32 dp is 96 px, a tip measuring over 984 px
            // drops to 12 sp. One-argument setTextSize uses sp.
            tip.setTextSize(12.0F);
        }
    }
}
