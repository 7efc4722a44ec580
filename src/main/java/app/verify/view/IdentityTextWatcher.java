/*
 * Validates the ID number as it is typed and drives the fragment's next button and error state.
 * Hong Kong/Macau permits must start with H or M, and passports need only one character. Every
 * other type must be exactly idLength characters.
 */
package app.verify.view;

import android.text.Editable;
import android.text.TextWatcher;

import app.cardsign.RealNameVerifyHandler;
import app.cashier.model.GaltaNorIdType;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;
import com.quasavex.assistantphone.R;

public class IdentityTextWatcher implements TextWatcher {
    public final VerifyIdentityFragment fragment;
    /**
     * Required length for types other than passport; the next button is enabled only at exactly
     * this count.
     */
    public final int idLength;
    public IdentityTextWatcher(VerifyIdentityFragment fragment, int idLength) {
        this.fragment = fragment;
        this.idLength = idLength;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no certificate type there is no validation, and the button stays as it was.
        if (fragment.certTypeProvider == null) {
            return;
        }

        boolean isHKMACau = GaltaNorIdType.fromValue(
                fragment.certTypeProvider.getCertType()
        ).equals(GaltaNorIdType.HK_MACAU);
        // Only a non-empty value is checked, so an empty field shows no error. For example, "X123"
        // disables next and shows the error, while "H123" passes on.
        if (isHKMACau && s.toString().length() > 0
                && 'H' != s.toString().charAt(0)
                && 'M' != s.toString().charAt(0)) {
            VerifyIdentityFragment.setNextButtonEnabled(fragment, false);
            fragment.idInputHelper.showErrorState(
                    fragment.getSafeString(fragment.getContext(), R.string.cj_pay_add_new_bank_card_input_id_error));
            return;
        }
        // Reached only once the prefix check passes, so an earlier error state goes away as soon
        // as the text is valid or empty.
        fragment.idInputHelper.showNormalState();

        if (GaltaNorIdType.fromValue(fragment.certTypeProvider.getCertType())
                .equals(GaltaNorIdType.PASSPORT) && s.toString().length() >= 1) {
            VerifyIdentityFragment.setNextButtonEnabled(fragment, true);
        } else {
            // For example, with idLength 18, 17 or 19 characters disable the button and 18 enables
            // it.
            VerifyIdentityFragment.setNextButtonEnabled(fragment, s.toString().length() == idLength);
        }
    }
}
