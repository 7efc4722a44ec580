/*
 * Flags a partly typed mobile number when the field loses focus. An empty field, or one at the
 * full 13-character length that MobileInputView allows, passes; any other length shows the
 * reserved-mobile error. Gaining focus does nothing.
 */
package app.keepdialog.holder;

import android.text.Editable;
import android.view.View;

import com.quasavex.assistantphone.R;

/**
 * 监听焦点事件
 */
public class MobileFocusListener implements View.OnFocusChangeListener {
    public final MobileInputView owner;

    public MobileFocusListener(MobileInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            Editable editable = owner.inputEdit.getText();

            if (editable == null || editable.length() == 0 || editable.length() == 13) {

            } else {

                if (owner.context != null) {
                    owner.showError(owner.context.getString(R.string.cj_pay_add_new_bank_card_input_reserved_mobile_error));
                }
            }
        }
    }
}
