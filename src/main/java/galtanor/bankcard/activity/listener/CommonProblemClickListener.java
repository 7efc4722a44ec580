/*
 * Opens the common problem page from the card detail screen, then reports the
 * wallet_bcard_manage_detail_comproblem click with the activity's pageSource and trackParams.
 */
package galtanor.bankcard.activity.listener;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardDetailActivity;

import app.anim.ClickDebouncer;
import cashier.marketing.card.util.GaltaNorInsuranceConstants;
import cashier.marketing.card.util.GaltaNorInsuranceUtils;

public class CommonProblemClickListener extends ClickDebouncer {
    public final GaltaNorBankCardDetailActivity activity;

    public CommonProblemClickListener(GaltaNorBankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        GaltaNorInsuranceUtils.openCommonProblemPage(activity);
        // CommonProblemConfirmClickListener uses the same event name, so both entry points are
        // counted under one event.
        GaltaNorInsuranceConstants.reportClickEvent(activity.pageSource,
                "wallet_bcard_manage_detail_comproblem",
                activity.trackParams);
    }
}
