/*
 * Supplies the quick-fill phone callbacks for GaltaNorFourElementsSafeActivity. Phone info is
 * looked up through the BindCardModel of the activity's presenter, and a delivered mask is written
 * into phoneInput.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import bankcard.model.BindCardModel;
import app.bindcard.presenter.RealNamePresenter;
import app.keepdialog.holder.QuickFillPhoneView;
import app.network.JsonResponseListener;

public class FourElementsPresenterCallback implements QuickFillPhoneView.QuickFillActions {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsPresenterCallback(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void queryPhone(JsonResponseListener response) {
        // getPresenter() is cast to RealNamePresenter, so the activity must hold one or this
        // throws ClassCastException.
        BindCardModel model = ((RealNamePresenter) activity.getPresenter()).getModel();
        // With no model, no query is made and response is never called here.
        if (model != null) {
            model.queryPhoneInfo(response);
        }
    }

    @Override
    public void setMask(String mask) {
        // The delivered mask is filled into the phone field, marked as quick-filled first.
        activity.isPhoneQuickFilled = true;
        activity.phoneInput.setText(mask);
    }

    @Override
    public void onDismiss() {

    }
}
