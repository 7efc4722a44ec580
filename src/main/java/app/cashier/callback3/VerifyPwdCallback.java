/*
 * Callback for password verification: the result on success, or an error code and message.
 */
package app.cashier.callback3;

import d.a.a.b.r.presenter.ContextView;
import app.cashier.model2.VerifyPwdResult;

public interface VerifyPwdCallback extends ContextView {
    void onVerifyPwdSuccess(VerifyPwdResult verifyResult);

    void onVerifyPwdFail(String errorCode, String errorMsg);
}
