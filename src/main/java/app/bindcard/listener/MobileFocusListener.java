/*
 * Validates the four-elements phone field when it loses focus, and hides the quick-fill view. When
 * the field gains focus, it clears the phone error and shows quick-fill if the current text
 * matches the mask prefix.
 */
package app.bindcard.listener;

import android.text.Editable;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

// 手机号输入框焦点变化监听
public class MobileFocusListener implements View.OnFocusChangeListener {
    private final GaltaNorFourElementsSafeActivity activity;

    public MobileFocusListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            Editable text = activity.phoneInput.getText();
            // Only empty text or exactly 13 characters passes. For example, 12 characters shows
            // the reserved-mobile error and logs result 0, 13 logs result 1, and empty logs
            // nothing.
            if (text == null || text.length() == 0 || text.length() == 13) {
                if (text != null && text.length() != 0) {
                    activity.getLogger().logInputResult("mobile", 1);
                }
            } else {
                // The error text needs a Context, but the failed result is logged even without
                // one.
                if (activity.getContext() != null) {
                    activity.phoneError.setText(activity.getContext().getString(R.string.cj_pay_add_new_bank_card_input_reserved_mobile_error));
                    activity.phoneError.setVisibility(0);
                }
                activity.getLogger().logInputResult("mobile", 0);
            }
            // Quick-fill is hidden on every blur, valid or not.
            activity.quickFillPhoneView.hide();
        } else {
            activity.phoneError.setVisibility(8);
            if (activity.quickFillPhoneView.matchesMaskPrefix(activity.phoneInput.getText().toString())) {
                activity.quickFillPhoneView.showIfNeeded();
            }
        }
    }
}
