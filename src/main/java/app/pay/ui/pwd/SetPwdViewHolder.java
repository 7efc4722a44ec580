/*
 * Binds the first set-password screen. It hides and colors the error tip, sets the title from
 * configuration or a resource, and sets the warm tip. It sizes the password field to one sixth of
 * the usable width and offsets the title by 7% of the screen height. It shrinks the tip when it is
 * too wide.
 */
package app.pay.ui.pwd;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.SettingsManager2;
import app.anim.ToastUtils2;

import com.quasavex.assistantphone.R;

import app.util.CJPayViewUtils;

public class SetPwdViewHolder extends PwdInputViewHolderBase {

    public SetPwdViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View view) {
        errorTip.setVisibility(View.GONE);
        errorTip.setTextColor(CJPayViewUtils.getErrorTextColor());
        final TextView textView = title;
        String string = context.getResources().getString(R.string.cj_pay_set_pwd);

        String settingTitle = SettingsManager2.getInstance().getTitleConfig().full_set_password_title;
        // An empty configured title is treated as missing, so the resource string is shown.
        if (settingTitle.length() == 0) {
            settingTitle = null;
        }
        textView.setText(settingTitle != null ? settingTitle : string);

        tip.setText(context.getResources().getString(R.string.cj_pay_set_pwd_warm_tip));
        // For example, (1080 - 144) / 6 gives 156 px on a 1080 px screen where 48 dp is 144 px.
        // The result is truncated to an int.
        int width = (ToastUtils2.getScreenWidth(view.getContext()) - ToastUtils2.dpToPx(view.getContext(), 48.0f)) / 6;
        ((RelativeLayout.LayoutParams) pwdView.getLayoutParams()).height = width;
        pwdView.setHeight(width);
        ((RelativeLayout.LayoutParams) title.getLayoutParams()).topMargin = (int) (ToastUtils2.getScreenHeight(view.getContext()) * 0.07f);

        // The width check comes after setText so that the new tip text is the one measured. For
        // example, with a 1080 px screen and 32 dp as 96 px, the tip shrinks to 12 sp above 984
        // px.
        if ((int) tip.getPaint().measureText(tip.getText().toString()) > ToastUtils2.getScreenWidth(context) - ToastUtils2.dpToPx(context, 32.0F)) {
            tip.setTextSize(12.0F);
        }
    }
}
