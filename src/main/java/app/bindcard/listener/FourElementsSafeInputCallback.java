/*
 * Connects the quick-fill phone view to the four-elements page. The phone query goes through the
 * presenter's bind-card model, and a chosen number is written into the phone field with the cursor
 * at its end. Dismissal needs no action.
 */
package app.bindcard.listener;

import bankcard.model.BindCardModel;
import app.bindcard.presenter.RealNamePresenter;
import app.keepdialog.holder.QuickFillPhoneView;
import app.network.JsonResponseListener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

/**
 * 安全环境下四要素认证页手机号输入回调
 */
public class FourElementsSafeInputCallback implements QuickFillPhoneView.QuickFillActions {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsSafeInputCallback(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void queryPhone(JsonResponseListener jsonResponseListener) {
        BindCardModel model = ((RealNamePresenter) activity.getPresenter()).getModel();
        // When the model is null the listener is never called, so the caller gets no response.
        if (model != null) {
            model.queryPhoneInfo(jsonResponseListener);
        }
    }

    @Override
    public void setMask(String mobile) {
        // The flag is set before setText, so anything that reacts to the text change already sees
        // it set.
        activity.isPhoneQuickFilled = true;
        activity.phoneInput.setText(mobile);
        // The selection is posted so it runs after the current setText handling has finished.
        activity.phoneInput.post(new Runnable() {
            @Override
            public void run() {
                activity.phoneInput.setSelection(activity.phoneInput.getText().length());
            }
        });
    }

    @Override
    public void onDismiss() {

    }
}
