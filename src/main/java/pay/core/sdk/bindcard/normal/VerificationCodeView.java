package pay.core.sdk.bindcard.normal;

import org.json.JSONObject;

import d.a.a.b.r.presenter.ContextView;

/**
 * The bind-card SMS code page as its presenter sees it: the answers of send_sign_sms and sign_card.
 */
public interface VerificationCodeView extends ContextView {

    void onSendSmsSuccess(JSONObject result);

    void onSendSmsResult(JSONObject result);

    void onSignCardResponse(JSONObject response);

    void onSignCardResult(JSONObject result);
}
