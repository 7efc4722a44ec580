/*
 * Extends SpacingWatcher for the four-elements phone field. After the parent handles a change,
 * typed text is checked as a phone number and phoneError is shown or hidden. Text that was
 * quick-filled skips the check and always clears the error.
 */
package app.bindcard.listener;

import android.text.Editable;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import java.util.List;

import app.cashier.style.SpacingWatcher;
import app.galtanor.edittext.TextEmptyListener;
public class MobileNumberValidatingWatcher extends SpacingWatcher {
    private final GaltaNorFourElementsSafeActivity activity;
    private final TextEmptyListener validator;

    public MobileNumberValidatingWatcher(GaltaNorFourElementsSafeActivity activity, List list, TextEmptyListener validator) {
        super(list);
        this.activity = activity;
        this.validator = validator;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // super runs first, so the check sees the text after SpacingWatcher's handling.
        super.afterTextChanged(editable);
        if (!activity.isPhoneQuickFilled) {
            String text = editable.toString();
            // 去掉空格后超过 11 位，或含有数字和空格以外的字符，视为手机号格式错误
            boolean invalid = text.replace(" ", "").length() > 11;
            // For example, "123 4567 89012" strips to 12 digits and fails on length, while "1234a"
            // passes length but fails on the letter. isSpaceChar also accepts other Unicode
            // spaces, which the length count does not strip.
            if (!invalid) {
                for (char c : text.toCharArray()) {
                    if (!Character.isDigit(c) && !Character.isSpaceChar(c)) {
                        invalid = true;
                        break;
                    }
                }
            }
            if (invalid) {
                activity.phoneError.setText(activity.getContext().getString(R.string.cj_pay_add_new_bank_card_input_reserved_mobile_error));
                activity.phoneError.setVisibility(0);
                // Returning here keeps the error shown; the line below hides it for valid or
                // quick-filled text.
                return;
            }
        }
        activity.phoneError.setVisibility(8);
    }


}
