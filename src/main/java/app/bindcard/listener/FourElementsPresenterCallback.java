package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsActivity;

import bankcard.model.BindCardModel;
import app.bindcard.presenter.RealNamePresenter;
import app.keepdialog.holder.QuickFillPhoneView;
import app.network.JsonResponseListener;

public class FourElementsPresenterCallback implements QuickFillPhoneView.QuickFillActions {

    private final GaltaNorFourElementsActivity activity;

    public FourElementsPresenterCallback(GaltaNorFourElementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void queryPhone(JsonResponseListener response) {
        // The presenter must be a RealNamePresenter or the cast throws; a null model skips the
        // query.
        BindCardModel model = ((RealNamePresenter) activity.getPresenter()).getModel();
        if (model != null) {
            model.queryPhone(response);
        }
    }

    @Override
    public void setMask(String mask) {
        // The mask argument is ignored; the mask from url_params is filled in with false as the
        // second argument.
        activity.m.fillMobile(activity.i.url_params.uid_mobile_mask, false);
    }

    @Override
    public void onDismiss() {

    }
}
