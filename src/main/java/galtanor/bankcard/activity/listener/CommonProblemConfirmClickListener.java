/*
 * Menu-dialog version of the common problem action. It opens the common problem page, dismisses
 * the menu dialog if it exists, and reports the same event as CommonProblemClickListener.
 */
package galtanor.bankcard.activity.listener;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardDetailActivity;

import app.anim.ClickDebouncer;
import cashier.marketing.card.util.GaltaNorInsuranceConstants;
import cashier.marketing.card.util.GaltaNorInsuranceUtils;

public class CommonProblemConfirmClickListener extends ClickDebouncer {
    public final GaltaNorBankCardDetailActivity activity;

    public CommonProblemConfirmClickListener(GaltaNorBankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        GaltaNorInsuranceUtils.openCommonProblemPage(activity);
        // menuDialog is a shared field on the activity, so it is checked for null before
        // dismissing. The page is already opened by this point.
        if (activity.menuDialog != null) {
            activity.menuDialog.dismiss();
        }
        GaltaNorInsuranceConstants.reportClickEvent(activity.pageSource,
                "wallet_bcard_manage_detail_comproblem",
                activity.trackParams);
    }
}
