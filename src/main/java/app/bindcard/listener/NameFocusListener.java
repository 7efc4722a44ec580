/*
 * Checks the name field when it loses focus and logs the result. Gaining focus does nothing, and
 * empty text is skipped entirely.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.cashier.style.GaltaNorIdUtils;
import app.cashier.model.GaltaNorIdType;

// 姓名输入框焦点变化监听
public class NameFocusListener implements View.OnFocusChangeListener {
    private final GaltaNorFourElementsSafeActivity activity;

    public NameFocusListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String nameText = activity.nameInput.getText().toString();
            if (nameText.length() <= 0) {
                return;
            }
            // The general check comes first: an invalid name shows nameError and logs failure on
            // both events, even for a MAINLAND id that also has special characters.
            if (GaltaNorIdUtils.isNameInputInvalid(nameText)) {
                activity.nameError.setText(activity.getStringRes(activity.getContext(), R.string.cj_pay_add_new_bank_card_input_name_error));
                activity.nameError.setVisibility(0);
                activity.getLogger().logInputResult("userName", 0);
                activity.getLogger().logNameCheck(0, "");
            } else if (activity.idType == GaltaNorIdType.MAINLAND && GaltaNorIdUtils.hasSpecialCharacters(nameText)) {
                activity.getLogger().logNameCheck(0, "1");
            } else {
                // Both logs record success only when neither check fails.
                activity.getLogger().logInputResult("userName", 1);
                activity.getLogger().logNameCheck(1, "");
            }
        }
    }
}
