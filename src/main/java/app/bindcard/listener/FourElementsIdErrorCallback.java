package app.bindcard.listener;

import android.view.View;

import app.anim.ClickDebouncer;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsActivity;
import com.quasavex.assistantphone.R;

/**
 * 四要素认证页身份证错误回调
 */
public class FourElementsIdErrorCallback implements ClickDebouncer.ClickInterceptor {

    private final GaltaNorFourElementsActivity activity;

    public FourElementsIdErrorCallback(GaltaNorFourElementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept(View view) {
        // Blocks the click only when the id is not masked and the typed id fails validation. A
        // masked id skips input validation.
        return !activity.hasIdNameMask() && !activity.isIdCardInputValid();
    }

    @Override
    public void onIntercepted(View view) {
        activity.getBindCardLogger().logInputError(1, "0", activity.getString(R.string.cj_pay_add_new_bank_card_input_id_error));
        // Tapping the error tip returns focus to the id field and shows the same error message
        // inline.
        GaltaNorFourElementsActivity.showErrorTip(activity, activity.getStringRes(activity.getContext(), R.string.cj_pay_add_new_bank_card_input_id_error), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.idCardInputView.editText.requestFocus();
                        activity.idCardInputView.showErrorMsg(activity.getStringRes(activity.getContext(), R.string.cj_pay_add_new_bank_card_input_id_error));
                    }
                }
        );
    }
}
