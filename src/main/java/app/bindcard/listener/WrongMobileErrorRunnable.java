/*
 * Shows the wrong-mobile error on the card-bin page for a SignSmsResponse. It focuses T's
 * inputEdit, shows a message through T, and reports the response's code and msg to the presenter
 * from x2().
 */
package app.bindcard.listener;

import android.text.TextUtils;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;
import com.quasavex.assistantphone.R;

import app.bindcard.presenter.CardBinPresenter;
import app.teldelio.response.SignSmsResponse;

public class WrongMobileErrorRunnable implements Runnable {
    private final GaltaNorCardBinActivity activity;
    private final SignSmsResponse response;

    public WrongMobileErrorRunnable(GaltaNorCardBinActivity activity, SignSmsResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.T.inputEdit.requestFocus();
        String msg = activity.getString(R.string.cj_pay_add_new_bank_card_error_wrong_mobile);
        // The response's button_info.page_desc replaces the default wrong-mobile string only when
        // it is present and non-empty; an empty page_desc keeps the default.
        if (response.button_info != null && !TextUtils.isEmpty(response.button_info.page_desc)) {
            msg = response.button_info.page_desc;
        }
        activity.T.showError(msg);
        CardBinPresenter presenter = activity.x2();
        presenter.reportError(response.code, response.msg);
    }
}
