/*
 * Applies the base spacing format, then checks the mobile field. The text is validated only when
 * owner.mobile is null: invalid text shows the reserved-mobile error if a context exists, and
 * valid text resets the label. When a mobile is prefilled, the label is always just reset.
 */
package app.keepdialog.holder;

import android.text.Editable;

import app.cashier.style.SpacingWatcher;
import com.quasavex.assistantphone.R;

import java.util.List;

/**
 * 手机号码格式化
 */
public class PhoneSpacingWatcher extends SpacingWatcher {
    public final MobileInputView owner;

    public PhoneSpacingWatcher(MobileInputView owner, List spacingPositions) {
        super(spacingPositions);
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable input) {
        super.afterTextChanged(input);
        if (owner.mobile == null) {
            String text = input.toString();
            if (owner.validator != null && owner.validator.validate(text)) {
                if (owner.context != null) {
                    owner.showError(owner.context.getString(R.string.cj_pay_add_new_bank_card_input_reserved_mobile_error));

                }
            } else {
                owner.resetLabel();
            }
        } else {
            owner.resetLabel();
        }

    }
}
