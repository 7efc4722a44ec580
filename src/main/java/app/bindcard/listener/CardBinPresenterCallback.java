/*
 * Supplies the quick-fill phone callbacks for GaltaNorCardBinActivity. Phone lookups go to the
 * BindCardModel of the presenter from x2(), and the mask and dismiss callbacks update fields T and
 * Y on the activity.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import bankcard.model.BindCardModel;
import app.keepdialog.holder.QuickFillPhoneView;
import app.network.JsonResponseListener;

public class CardBinPresenterCallback implements QuickFillPhoneView.QuickFillActions {

    private final GaltaNorCardBinActivity activity;

    public CardBinPresenterCallback(GaltaNorCardBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void queryPhone(JsonResponseListener response) {
        BindCardModel model = activity.x2().getModel();
        // Without a model the query is dropped here, and response is not invoked.
        if (model != null) {
            model.queryPhone(response);
        }
    }

    @Override
    public void setMask(String mask) {
        // The value passed to setMobile comes from url_params.uid_mobile_mask on s, not from the
        // mask argument.
        activity.T.setMobile(activity.s.url_params.uid_mobile_mask);
    }

    @Override
    public void onDismiss() {
        activity.Y.setVisibility(View.VISIBLE);
    }
}
