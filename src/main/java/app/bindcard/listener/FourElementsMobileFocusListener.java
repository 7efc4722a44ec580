/*
 * Handles focus on the phone field of the four-elements activity. Gaining focus clears the phone
 * error and offers the quick-fill view if the text matches its mask prefix. Losing focus checks
 * the length, shows the reserved-mobile error for a wrong length and logs the result, then always
 * hides the quick-fill view.
 */
package app.bindcard.listener;

import android.text.Editable;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

public class FourElementsMobileFocusListener implements View.OnFocusChangeListener{
    public final GaltaNorFourElementsSafeActivity activity;

    public FourElementsMobileFocusListener(
            GaltaNorFourElementsSafeActivity  activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.phoneError.setVisibility(View.GONE);
            if (this.activity.quickFillPhoneView.matchesMaskPrefix(this.activity.phoneInput.getText().toString())) {
                this.activity.quickFillPhoneView.showIfNeeded();
            }
        } else {
            Editable content = this.activity.phoneInput.getText();
            // Only empty text or exactly 13 characters passes. Empty text logs nothing and 13
            // characters logs 1. A length of 12, for example, shows the error and logs 0.
            if (content == null || content.length() == 0 || content.length() == 13) {
                if (content != null && content.length() != 0) {
                    this.activity.getLogger().logInputResult("mobile", 1);
                }
            } else {
                // Without a context the error stays hidden, but the failure is still logged.
                if (this.activity.getContext() != null) {
                    this.activity.phoneError.setText(this.activity.getContext().getString(R.string.cj_pay_add_new_bank_card_input_reserved_mobile_error));
                    this.activity.phoneError.setVisibility(View.VISIBLE);
                }

                this.activity.getLogger().logInputResult("mobile", 0);
            }
            this.activity.quickFillPhoneView.hide();
        }
    }
}
