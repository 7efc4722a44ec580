/*
 * Watches the name field of GaltaNorFourElementsSafeActivity. The first edit that adds text
 * without replacing any logs the start of name input once, guarded by the activity flag c0. Every
 * later change refreshes the submit button, then shows at most one name error or hides it.
 */
package app.bindcard.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.cashier.style.GaltaNorIdUtils;
import app.cashier.model.GaltaNorIdType;

public class FourElementsNameTextWatcher implements TextWatcher {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsNameTextWatcher(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // i2 is the count of replaced characters, so only an insertion into leftover text counts.
        // Once c0 is set the start event is never logged again.
        if (charSequence == null || charSequence.length() <= 0 || i2 != 0 || activity.c0) {
            return;
        }
        activity.c0 = true;
        activity.getLogger().logInputStart("userName");
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        activity.updateSubmitButton();
        // The special-character check applies only to MAINLAND ids and is tried before the general
        // check. For example, a MAINLAND name failing both shows only the special-characters
        // message.
        if (activity.idType == GaltaNorIdType.MAINLAND && GaltaNorIdUtils.hasSpecialCharacters(editable.toString())) {
            activity.nameError.setText(activity.getStringRes(activity.getContext(), R.string.cj_pay_add_new_bank_card_input_name_special_characters));
            // 0 is View.VISIBLE and 8 is View.GONE.
            activity.nameError.setVisibility(0);
        } else if (GaltaNorIdUtils.isNameInputInvalid(editable.toString())) {
            activity.nameError.setText(activity.getStringRes(activity.getContext(), R.string.cj_pay_add_new_bank_card_input_name_error));
            activity.nameError.setVisibility(0);
        } else {
            activity.nameError.setVisibility(8);
        }
    }
}
