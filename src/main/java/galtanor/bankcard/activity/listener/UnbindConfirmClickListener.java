/*
 * Menu-dialog version of unbinding. It calls unbindCard, dismisses the menu dialog if it exists,
 * and then reports the same unbind event as UnbindClickListener.
 */
package galtanor.bankcard.activity.listener;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardDetailActivity;

import app.anim.ClickDebouncer;
import cashier.marketing.card.util.GaltaNorInsuranceConstants;

public class UnbindConfirmClickListener extends ClickDebouncer {
    public final GaltaNorBankCardDetailActivity activity;

    public UnbindConfirmClickListener(GaltaNorBankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // unbindCard is called before the dismiss, so it starts while the menu is still on screen.
        GaltaNorBankCardDetailActivity.unbindCard(activity);
        if (activity.menuDialog != null) {
            activity.menuDialog.dismiss();
        }
        // Reporting runs last, after both the unbind call and the dismissal.
        GaltaNorInsuranceConstants.reportClickEvent(activity.pageSource,
                "wallet_bcard_manage_detail_unbind",
                activity.trackParams);
    }
}
