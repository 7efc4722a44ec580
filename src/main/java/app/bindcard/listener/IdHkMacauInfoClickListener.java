/*
 * Shows the Hong Kong/Macau ID explanation when its info icon is tapped, through ClickDebouncer's
 * doClick. It logs the icon click and opens a single-button dialog with that string.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;

// 证件号码信息的监听器，弹出港澳证件说明
public class IdHkMacauInfoClickListener extends ClickDebouncer {
    private final GaltaNorFourElementsSafeActivity activity;

    public IdHkMacauInfoClickListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // The label 证件号码 is also used by IdTaiwanInfoClickListener, so both icons log the same
        // label.
        activity.getLogger().logInfoIconClick("证件号码");
        GaltaNorFourElementsSafeActivity.showSingleButtonErrorDialog(activity, activity.getStringRes(activity.getContext(), R.string.cj_pay_add_new_bank_card_id_hk_macau_info), null);
    }
}
