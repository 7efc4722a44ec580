/*
 * Starts unbinding through GaltaNorBankCardDetailActivity.unbindCard, then reports the
 * wallet_bcard_manage_detail_unbind click with the page's source and tracking params.
 * UnbindConfirmClickListener uses the same event name, so taps from the page and from the menu are
 * reported alike.
 */
package galtanor.bankcard.activity.listener;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardDetailActivity;

import app.anim.ClickDebouncer;
import cashier.marketing.card.util.GaltaNorInsuranceConstants;

public class UnbindClickListener extends ClickDebouncer {
    public final GaltaNorBankCardDetailActivity activity;

    public UnbindClickListener(GaltaNorBankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        GaltaNorBankCardDetailActivity.unbindCard(activity);
        GaltaNorInsuranceConstants.reportClickEvent(activity.pageSource,
                "wallet_bcard_manage_detail_unbind",
                activity.trackParams);
    }
}
