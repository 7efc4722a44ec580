/*
 * Turns a pay server reply into a GuideLoader view update, accepting both the generic result
 * callbacks and raw JSON replies.
 */
package app.cashier.guide.presenter;

import cashdesk.sdk.model.ResultInfo;
import app.network.JsonResponseListener;
import app.network.ResultListener;
import app.util.CJPayViewUtils;
import org.json.JSONObject;

public class QueryCallback implements ResultListener, JsonResponseListener {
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

    /** The pay server's answer: its "response" is the ResultInfo. */
    @Override
    public void onResponse(JSONObject response) {
        // A null reply, or one without a "response" object, is reported as a failure with code -1
        // and an empty message.
        JSONObject data = response == null ? null : response.optJSONObject("response");
        if (data == null) {
            onFailure("-1", "");
            return;
        }
        // The parsed ResultInfo goes through onSuccess, so the root-view check applies to JSON
        // replies too.
        onSuccess(CJPayViewUtils.fromJson(data, ResultInfo.class));
    }

    @Override
    public void onError(JSONObject response) {
        // Missing fields fall back to code -1 and the empty string; e.g. {"error_code":"E1"}
        // yields onFailure("E1", "").
        onFailure(response == null ? "-1" : response.optString("error_code", "-1"), response == null ? "" : response.optString("error_message"));
    }

    @Override
    public void onSuccess(Object object) {
        ResultInfo json = (ResultInfo) object;
        if (presenter.getRootView() != null) {
            presenter.getRootView().onUpdate(json);
        }
    }
}
