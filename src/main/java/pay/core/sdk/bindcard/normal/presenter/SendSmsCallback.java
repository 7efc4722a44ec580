package pay.core.sdk.bindcard.normal.presenter;

import org.json.JSONObject;

import app.network.JsonResponseListener;

/**
 * Hands the answer of a resent SMS code to the page, if it is still attached.
 */
public class SendSmsCallback implements JsonResponseListener {
    public final BindCardPresenter presenter;

    public SendSmsCallback(BindCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (presenter.getRootView() != null) {
            presenter.getRootView().onSendSmsSuccess(response);
        }
    }

    @Override
    public void onError(JSONObject response) {
        if (presenter.getRootView() != null) {
            presenter.getRootView().onSendSmsResult(response);
        }
    }
}
