package app.verify.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.cashier.style.SmsCodeHelper;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifySmsFullFragment;

/**
 * Tracks input on the full-screen SMS verify page and submits once the code reaches six
 * characters.
 */
public class SmsFullInputListener implements SmsCodeHelper.TextInputListener {
    public final VerifySmsFullFragment fragment;
    public SmsFullInputListener(VerifySmsFullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputChanged(Editable editable) {
        // Non-empty input clears o and shows p only while the field has focus.
        if (fragment.C == null || TextUtils.isEmpty(fragment.C.getInputText())) {
            fragment.p.setVisibility(View.GONE);
        } else {
            fragment.o.setText("");
            if (fragment.C != null && fragment.C.isInputFocused()) {
                fragment.p.setVisibility(View.VISIBLE);
            } else {
                fragment.p.setVisibility(View.GONE);
            }
        }
        // Submits on exactly six characters; a longer paste does not submit.
        if (null != editable && editable.toString().length() == 6) {
            VerifySmsFullFragment.U(fragment, editable.toString());
        }
    }

    @Override
    public void onSendSuccess() {

    }

    @Override
    public void onResend() {

    }
}
