/*
 * Base holder for a single password-entry screen. It looks up the title, tip, password field and
 * error tip views, then hands the root view to the subclass's bindView.
 */
package app.pay.ui.pwd;

import android.view.View;
import android.widget.TextView;

import app.pay.ViewHolder2;

import com.android.ttcjpaysdk.thirdparty.view.BasePwdEditText;
import com.quasavex.assistantphone.R;

public abstract class PwdInputViewHolderBase extends ViewHolder2 {
    public TextView errorTip;
    public TextView tip;
    public TextView title;
    public BasePwdEditText pwdView;

    public PwdInputViewHolderBase(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.cj_pay_set_pwd);
        tip = (TextView) view.findViewById(R.id.cj_pay_set_pwd_tip);
        pwdView = (BasePwdEditText) view.findViewById(R.id.cj_pay_pwd_view);
        errorTip = (TextView) view.findViewById(R.id.cj_pay_input_error_tip);
        // bindView is called from the constructor after the four lookups, so subclasses can use
        // these fields. Subclass field initializers have not run yet at this point.
        bindView(view);
    }

    public abstract void bindView(View view);
}
