package app.sign.callbacks;

import org.json.JSONObject;

import app.network.JsonResponseListener;
import pay.core.sdk.bindcard.normal.presenter.BindCardPresenter;

/**
 * Hands the answer of sign_card (the SMS code check) to the page, if it is still attached.
 */
public class SignCardCallback implements JsonResponseListener {
    public final BindCardPresenter presenter;

    public SignCardCallback(BindCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (presenter.getRootView() != null) {
            presenter.getRootView().onSignCardResponse(response);
        }
    }

    @Override
    public void onError(JSONObject response) {
        if (presenter.getRootView() != null) {
            presenter.getRootView().onSignCardResult(response);
        }
    }
}
