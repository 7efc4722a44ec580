/*
 * Shows the Taiwan ID explanation when its info icon is tapped, through ClickDebouncer's doClick.
 * It logs the icon click and opens a single-button dialog.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;

// 证件号码信息的监听器
public class IdTaiwanInfoClickListener extends ClickDebouncer {
    private final GaltaNorFourElementsSafeActivity activity;

    public IdTaiwanInfoClickListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // Only the dialog's string resource differs from the Hong Kong/Macau listener.
        activity.getLogger().logInfoIconClick("证件号码");
        GaltaNorFourElementsSafeActivity.showSingleButtonErrorDialog(activity, activity.getStringRes(activity.getContext(), R.string.cj_pay_add_new_bank_card_id_taiwan_info), null);

    }
}
