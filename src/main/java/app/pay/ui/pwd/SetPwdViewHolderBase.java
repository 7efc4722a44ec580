/*
 * Base holder for a screen where the password is entered again. It looks up the repeat title,
 * repeat tip, repeat password field, complete button, button container and loading bar, then calls
 * the subclass's bindView.
 */
package app.pay.ui.pwd;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.pay.ViewHolder2;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton;
import com.android.ttcjpaysdk.thirdparty.view.BasePwdEditText;
import com.quasavex.assistantphone.R;

public abstract class SetPwdViewHolderBase extends ViewHolder2 {
    public FrameLayout pwdButton;
    public GaltaNorCustomButton completeButton;
    public ProgressBar loadingBar;
    public TextView repeatTip;
    public BasePwdEditText repeatPwdView;
    public TextView repeatTitle;

    public SetPwdViewHolderBase(View view) {
        super(view);
        repeatTitle = (TextView) view.findViewById(R.id.cj_pay_set_pwd_repeat);
        repeatTip = (TextView) view.findViewById(R.id.cj_pay_set_pwd_tip_repeat);
        repeatPwdView = (BasePwdEditText) view.findViewById(R.id.cj_pay_pwd_view_repeat);
        completeButton = (GaltaNorCustomButton) view.findViewById(R.id.tv_complete);
        pwdButton = (FrameLayout) view.findViewById(R.id.cj_pay_set_pwd_btn);
        loadingBar = (ProgressBar) view.findViewById(R.id.cj_pay_iv_loading);
        // bindView runs inside the constructor, after all six lookups, so subclasses may use these
        // fields but not their own field initializers.
        bindView(view);
    }

    public abstract void bindView(View view);
}
