/*
 * Logs a tap on the name field's info icon with the label "姓名" and then shows a single-button
 * dialog holding the name explanation string.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;
import app.bindcard.log.GaltaNorBindCardLogger;

public class NameInfoClickListener extends ClickDebouncer {
    public final GaltaNorFourElementsSafeActivity activity;

    public NameInfoClickListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        GaltaNorFourElementsSafeActivity activity = this.activity;
        int i = GaltaNorFourElementsSafeActivity.c_3;
        activity.getLogger().logInfoIconClick("姓名");
        GaltaNorFourElementsSafeActivity activity2 = this.activity;
        // null is passed as the button listener, so no extra action is attached to the dialog's
        // button.
        GaltaNorFourElementsSafeActivity.showSingleButtonErrorDialog(activity2, activity2.getStringRes(activity2.getContext(), R.string.cj_pay_add_new_bank_card_name_info), null);
    }
}
