package app.account.password;

import android.view.View;

import com.quasavex.assistantphone.usercenter.ui.SetPasswordFragment;

/**
 * The second password field: its clear button shows only while it has focus and text; when it
 * gets focus, a first password that breaks the rule shows the length error.
 */
public final class SetPasswordFocusListener implements View.OnFocusChangeListener {
    public final SetPasswordFragment fragment;

    public SetPasswordFocusListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean show = hasFocus && !fragment.getBottomPassword().isEmpty();
        fragment.bottomClearButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        String top = fragment.getTopPassword();
        if (hasFocus && !top.isEmpty() && !PasswordValidator.isValid(top)) {
            fragment.showLengthError();
        }
    }
}
