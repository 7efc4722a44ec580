package app.account.password;

import android.view.View;

import com.quasavex.assistantphone.usercenter.ui.SetPasswordFragment;

/** The first password field: its clear button shows only while it has focus and text. */
public final class PasswordFocusListener implements View.OnFocusChangeListener {
    public final SetPasswordFragment fragment;

    public PasswordFocusListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean show = hasFocus && !fragment.getTopPassword().isEmpty();
        fragment.topClearButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
