/*
 * Watches the full-screen SMS code input. It keeps the close icon in step with the entered code
 * and the focus, and clears the error tip while a code is present. Once six characters are
 * entered, it submits the code.
 */
package app.verify.view;

import app.pay.sdk.cashier.style.input.TextInputListener;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.cashier.style.SmsCodeHelper;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifySmsFullFragment;

public class SmsFullInputListener implements TextInputListener {
    public final VerifySmsFullFragment fragment;
    public SmsFullInputListener(VerifySmsFullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(Editable editable) {
        // The icon is hidden when there is no password controller or its code is empty. Otherwise
        // it shows only while the controller's input has focus.
        if (fragment.passwordController == null || TextUtils.isEmpty(fragment.passwordController.getSmsCode())) {
            fragment.closeIcon.setVisibility(View.GONE);
        } else {
            fragment.errorTipsText.setText("");
            if (fragment.passwordController != null && fragment.passwordController.input.hasFocus()) {
                fragment.closeIcon.setVisibility(View.VISIBLE);
            } else {
                fragment.closeIcon.setVisibility(View.GONE);
            }
        }
        // Submission happens at exactly six characters, whatever the close icon state. For
        // example, typing the sixth digit calls submitSmsCode with that six-character string.
        if (null != editable && editable.toString().length() == 6) {
            VerifySmsFullFragment.submitSmsCode(fragment, editable.toString());
        }
    }

    /**
     * Completion and confirm events do nothing here; submission comes only from onTextChanged.
     */
    @Override
    public void onInputComplete() {

    }

    @Override
    public void onInputConfirm() {

    }
}
