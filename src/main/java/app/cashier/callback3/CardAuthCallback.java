/*
 * Callbacks a view implements for authorization steps, each receiving its result as a JSONObject.
 */
package app.cashier.callback3;

import d.a.a.b.r.presenter.ContextView;

import org.json.JSONObject;

public interface CardAuthCallback extends ContextView {
    void onAuthInfo(JSONObject result);

    void onAuthResult(JSONObject result);

    void onAuthCancel(JSONObject result);

    void onAuthSuccess(JSONObject result);

}
