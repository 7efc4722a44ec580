package app.bindcard.listener;

import android.text.Editable;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsActivity;
import com.quasavex.assistantphone.R;

/**
 * Checks the mobile field on the four-elements page when it loses focus.
 */
public class FourElementsMobileFocusListener implements View.OnFocusChangeListener{
    public final GaltaNorFourElementsActivity activity;

    public FourElementsMobileFocusListener(
            GaltaNorFourElementsActivity  activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.m.showNormalState();
            // On focus, the quick-fill phone view is shown only if the input matches the mask
            // prefix.
            if (this.activity.G.matchesMaskPrefix(this.activity.m.getInputText())) {
                this.activity.G.showIfNeeded();
            }
        } else {
            Editable content = this.activity.m.editText.getText();
            // 13 characters means 11 digits and two spaces; an empty field is left unlogged.
            if (content == null || content.length() == 0 || content.length() == 13) {
                if (content != null && content.length() != 0) {
                    this.activity.r2().m("mobile", 1);
                }
            } else {
                if (this.activity.getContext() != null) {
                    this.activity.m.showErrorState(this.activity.getContext().getString(R.string.cj_pay_add_new_bank_card_input_reserved_mobile_error));
                }

                // Failure is logged even when there is no Context for the error text.
                this.activity.r2().m("mobile", 0);
            }
            this.activity.G.hide();
        }
    }
}
