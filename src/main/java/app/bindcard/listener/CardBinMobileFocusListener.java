/*
 * Reacts to focus changes on the reserved-mobile input T of the card-bin activity. On focus loss
 * it restores the hint for empty text and checks the length, showing an error and logging the
 * outcome. It then hides the quick-fill view V and shows Y. On focus gain it resets T's label and
 * offers V when the text matches V's mask prefix. It also calls P on the bank card list fragment
 * when one is present and posts a KeyboardLayoutAdjuster for the t view.
 */
package app.bindcard.listener;

import android.os.Handler;
import android.text.Editable;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;
import com.android.ttcjpaysdk.bindcard.base.ui.BankCardListFragment;
import com.quasavex.assistantphone.R;

public class CardBinMobileFocusListener implements View.OnFocusChangeListener{
    public final GaltaNorCardBinActivity activity;

    public CardBinMobileFocusListener(
            GaltaNorCardBinActivity  activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Editable content = this.activity.T.inputEdit.getText();
        if (!hasFocus) {
            if (this.activity.T.inputEdit.getText().length() == 0) {
                this.activity.T.hintView.setVisibility(View.VISIBLE);
            }

            // Only empty text or exactly 13 characters passes. Empty text logs nothing and 13
            // characters logs 1. Any other length, such as 11 characters, shows the error and logs
            // 0.
            if (content == null || content.length() == 0 || content.length() == 13) {
                if (content != null && content.length() != 0) {
                    this.activity.x2().logMobileCheckResult(1);
                }
            } else {
                // Without a context the error text is skipped, but the failure is still logged.
                if (this.activity.getContext() != null) {
                    this.activity.T.showError(
                            this.activity.getContext().getString(
                                    R.string.cj_pay_add_new_bank_card_input_reserved_mobile_error
                            )
                    );
                }

                this.activity.x2().logMobileCheckResult(0);
            }

            this.activity.V.hide();
            this.activity.Y.setVisibility(View.VISIBLE);
        } else {
            this.activity.T.resetLabel();
            if (this.activity.V.matchesMaskPrefix(this.activity.T.getInputText())) {
                this.activity.V.showIfNeeded();
            }
            BankCardListFragment bankCardListFragment = this.activity.O;
            if (bankCardListFragment != null) {
                bankCardListFragment.P();
            }

            // Posting runs the layout adjustment after the current focus event has been handled.
            new Handler().post(
                    new KeyboardLayoutAdjuster(
                            this.activity,
                            this.activity.t,
                            true
                    )
            );
        }
    }

}
