/*
 * A plain, undebounced click handler for an ID info icon on the four-elements activity. It logs
 * the click with its label and shows a single-button dialog with the Taiwan ID explanation string.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.bindcard.log.GaltaNorBindCardLogger;

public class OnPassportIconClickListener implements View.OnClickListener {
    public final GaltaNorFourElementsSafeActivity activity;
    public OnPassportIconClickListener(
            GaltaNorFourElementsSafeActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int ignored = GaltaNorFourElementsSafeActivity.c_3;
        ((GaltaNorBindCardLogger) this.activity.getLogger()).logInfoIconClick("证件号码");
        // The message is resolved through the activity's getStringRes using its current context.
        GaltaNorFourElementsSafeActivity.showSingleButtonErrorDialog(
                this.activity,
                this.activity.getStringRes(this.activity.getContext(), R.string.cj_pay_add_new_bank_card_id_taiwan_info),
                null
        );
    }
}
