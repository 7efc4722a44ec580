/*
 * Reacts to edits in a card-info field of the update-card fragment. The first edit after the
 * fragment's showKeyboard flag is set reports a first-input event to the supplementary-sign
 * service callback. Every edit re-evaluates the next button, unless the mobile input controller is
 * currently showing its error label.
 */
package app.sign.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPaySupplementarySignService;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSUpdateCardInfoFragment;

public class CardInfoTextWatcher implements TextWatcher {
    public final GaltaNorSSUpdateCardInfoFragment fragment;

    public CardInfoTextWatcher(GaltaNorSSUpdateCardInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable labelText) {
        // The flag is reset below, so the service callback fires once each time the fragment sets
        // showKeyboard back to true.
        if (this.fragment.showKeyboard) {
            final ICJPaySupplementarySignService service = GaltaNorServiceManager.getInstance().getIService(ICJPaySupplementarySignService.class);
            if (service != null && service.getCallBack() != null) {
                service.getCallBack().onFirstInputCardInfo();
            }

            this.fragment.showKeyboard = false;
        }

        if (!this.fragment.mobileInputController.hintShown) {
            this.fragment.updateNextButton();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequences, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequences, int start, int before, int count) {
    }
}
