/*
 * Callback for a sign-order request: the result on success, or an error code and message.
 */
package app.cashier.callback3;

import d.a.a.b.r.presenter.ContextView;
import app.cashier.model2.SignOrderResult;

public interface SignOrderCallback extends ContextView {
    void onSignOrderSuccess(SignOrderResult signOrderResult);

    void onSignOrderFail(String errorCode, String errorMsg);
}
