package app.cashier.guide.presenter;

import cashdesk.sdk.model.ResultInfo;
import app.network.ResultListener;

/**
 * Forwards query results to the loader's root view, dropping them when no view is attached.
 */
public class QueryCallback implements ResultListener {
    public final GuideLoader presenter;

    public QueryCallback(GuideLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String code, String msg) {
        if (presenter.getRootView() != null) {
            presenter.getRootView().onEvent(code, msg);
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The success payload must be a ResultInfo, otherwise the cast throws.
        ResultInfo json = (ResultInfo) object;
        if (presenter.getRootView() != null) {
            presenter.getRootView().onUpdate(json);
        }
    }
}
