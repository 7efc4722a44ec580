/*
 * Blocks a four-elements click when the ID number is invalid and was not authorised. It logs a
 * failed next-step result, then shows a single-button error dialog whose button moves focus back
 * to the ID field and shows the same error text under it.
 */
package app.bindcard.listener;

import android.view.View;

import app.anim.ClickDebouncer;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

/**
 * 四要素认证页身份证错误回调
 */
public class FourElementsIdErrorCallback implements ClickDebouncer.Interceptor {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsIdErrorCallback(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept(View view) {
        // Blocks the click only when the masked id was not authorised and the typed id fails validation. An
        // authorised masked id skips input validation.
        return !activity.cardAddBean.authorizeClicked && !activity.isIdNumberValid();
    }

    @Override
    public void onIntercept(View view) {
        // The failure is logged before the dialog appears, so it is recorded even if the dialog
        // button is never pressed.
        activity.getLogger().logNextStepResult(1, "0", activity.getString(R.string.cj_pay_add_new_bank_card_input_id_error));
        GaltaNorFourElementsSafeActivity.showSingleButtonErrorDialog(activity, activity.getStringRes(activity.getContext(), R.string.cj_pay_add_new_bank_card_input_id_error), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The inline error is set only when the dialog button is pressed, not when
                        // the dialog first opens.
                        activity.idInput.requestFocus();
                        activity.idError.setText(activity.getStringRes(activity.getContext(), R.string.cj_pay_add_new_bank_card_input_id_error));
                        activity.idError.setVisibility(View.VISIBLE);
                    }
                }
        );
    }
}
