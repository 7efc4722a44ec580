/*
 * Binds the confirm-password screen. It hides the loading bar and sets the repeat title from the
 * configured text, falling back to a string resource. bindView runs inside the base constructor,
 * so only fields that constructor has already looked up are usable here.
 */
package app.pay.ui.pwd;

import android.view.View;
import android.widget.TextView;

import app.settings.SettingsManager2;

import com.quasavex.assistantphone.R;

public class ConfirmPwdViewHolder extends SetPwdViewHolderBase {

    public ConfirmPwdViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View view) {
        loadingBar.setVisibility(View.GONE);
        final TextView textView = repeatTitle;
        String string = context.getString(R.string.cj_pay_bank_card_confirm_pay_pwd);

        // An empty configured title falls back to the default string
        String settingTitle = SettingsManager2.getInstance().getTitleConfig().full_safe_set_password_title_again;
        // length() is called directly, so the configured title must be non-null.
        if (settingTitle.length() == 0) {
            settingTitle = null;
        }

        textView.setText(settingTitle != null ? settingTitle : string);
    }
}
