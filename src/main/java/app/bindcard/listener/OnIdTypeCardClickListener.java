/*
 * A debounced click handler for an ID info icon on the four-elements activity. It logs the click
 * with its label and shows a single-button dialog whose message is the Hong Kong and Macau ID
 * explanation string.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;
import app.bindcard.log.GaltaNorBindCardLogger;

public class OnIdTypeCardClickListener extends ClickDebouncer{
    public final GaltaNorFourElementsSafeActivity activity;
    public OnIdTypeCardClickListener(
            GaltaNorFourElementsSafeActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        int ignored = GaltaNorFourElementsSafeActivity.c_3;
        ((GaltaNorBindCardLogger) this.activity.getLogger()).logInfoIconClick("证件号码");
        // The message is resolved through the activity's getStringRes using its current context.
        GaltaNorFourElementsSafeActivity.showSingleButtonErrorDialog(
                this.activity,
                this.activity.getStringRes(this.activity.getContext(), R.string.cj_pay_add_new_bank_card_id_hk_macau_info),
                null
        );
    }
}
