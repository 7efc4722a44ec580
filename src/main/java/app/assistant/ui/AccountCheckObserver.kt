/*
 * Turns the account-check response into one callback result, hiding the global loading indicator
 * on success and on error. A non-success response and a thrown error both report (false, false)
 * with a fixed message, and a null callback drops the outcome.
 */
package app.assistant.ui

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.bean.BaseBeanPicoAccount
import com.quasavex.assistantphone.ui.AccountSecurityActivity
import io.reactivex.observers.DisposableObserver

class AccountCheckObserver(val activity: AccountSecurityActivity, val callback: AccountSecurityActivity.CheckAccountCallback?) :
    DisposableObserver<BaseBeanPicoAccount>() {
    override fun onNext(bean: BaseBeanPicoAccount) {
        GlobalUIManager.hideLoading()
        if (bean.isSuccess()) {
            // Only a successful response passes canDelete and its reason on to the caller.
            callback?.onResult(true, bean.canDelete(), bean.getReason())
        } else {
            callback?.onResult(false, false, "onResponse(): failed")
        }
    }


    override fun onError(throwable: Throwable) {
        Logger.e("Assistant",  "requestCheckAccount.onFailure(): ${throwable.message}")
        GlobalUIManager.hideLoading()
        callback?.onResult(false, false, "onFailure()")
    }

    override fun onComplete() {
        dispose()
    }


}
