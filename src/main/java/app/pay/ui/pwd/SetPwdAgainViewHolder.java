/*
 * Binds the second set-password screen. It hides the loading bar, sets the repeat title from
 * configuration or a resource, and sets the repeat tip. It sizes the repeat field to one sixth of
 * the usable screen width and pushes the title down by 7% of the screen height.
 */
package app.pay.ui.pwd;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.SettingsManager2;
import app.anim.ToastUtils2;

import com.quasavex.assistantphone.R;

public class SetPwdAgainViewHolder extends SetPwdViewHolderBase {

    public SetPwdAgainViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View view) {
        loadingBar.setVisibility(View.GONE);
        final TextView textView = repeatTitle;
        String string = context.getString(R.string.cj_pay_set_pwd_again);

        String settingTitle = SettingsManager2.getInstance().getTitleConfig().full_set_password_title_again;
        // An empty configured title becomes null, so the resource string is used.
        if (settingTitle.length() == 0) {
            settingTitle = null;
        }
        textView.setText(settingTitle != null ? settingTitle : string);

        repeatTip.setText(context.getResources().getString(R.string.cj_pay_set_pwd_again_to_confirm));
        // For example, with a 1080 px wide screen and 48 dp as 144 px, (1080 - 144) / 6 gives 156
        // px. Integer division drops any remainder.
        int width = (ToastUtils2.getScreenWidth(view.getContext()) - ToastUtils2.dpToPx(view.getContext(), 48.0f)) / 6;
        ((RelativeLayout.LayoutParams) repeatPwdView.getLayoutParams()).height = width;
        // The same value goes into both the layout params and setHeight.
        repeatPwdView.setHeight(width);
        ((RelativeLayout.LayoutParams) repeatTitle.getLayoutParams()).topMargin = (int) (ToastUtils2.getScreenHeight(view.getContext()) * 0.07f);
    }
}
