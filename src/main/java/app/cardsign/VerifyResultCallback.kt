/*
 * Handles retain dialog buttons during face verification. Cancel lets a pending interceptor
 * consume the event, and otherwise pops the whole verify stack and notifies the fast pay callback.
 * Keep restarts the face check from cache, and shown reports the retain event. Cancel after the
 * stack pop, keep and shown each report the click or show to CashierUtils.
 */
package app.cardsign

import android.app.Activity
import app.anim.CashierUtils
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyFastPayProvider
import keepdialog.NoOpActionListener
import org.json.JSONObject
import java.util.Objects

internal class VerifyResultCallback(private val verifyContext: FaceVerifyVM) :
    NoOpActionListener() {
    override fun onCancel(flag: Boolean, type: Int, keepDialogParams: JSONObject) {
        if (null != verifyContext.interceptor) {
            val interceptor = verifyContext.interceptor
            // A consuming interceptor is cleared so it handles at most one cancel, and the rest of
            // cancel is skipped.
            if (interceptor != null && interceptor.consume()) {
                verifyContext.interceptor = null
                return
            }
        }
        val navigator = verifyContext.navigator
        Objects.requireNonNull(navigator.host.config)
        navigator.stack.popAll(false, -1)
        val pwdCallback = navigator.host.fastPayCallback
        if (pwdCallback != null) {
            (pwdCallback as CJPayVerifyFastPayProvider.a).a()
        }
        CashierUtils.reportRiskPasswordKeepClick(navigator, keepDialogParams)
    }

    override fun onKeep(flag: Boolean, type: Int, keepDialogParams: JSONObject) {
        val checker = verifyContext.faceCheckService
        if (null != checker) {
            // Restarts the face check from cache, casting the navigator context to an Activity;
            // nothing starts without a face check service.
            checker.gotoCheckFaceByCache(verifyContext.navigator.context as Activity)
        }
        CashierUtils.reportRiskPasswordKeepClick(verifyContext.navigator, keepDialogParams)
    }

    override fun onShown(flag: Boolean, type: Int, keepDialogParams: JSONObject) {
        verifyContext.reportRetainEvent(type)
        CashierUtils.reportRiskPasswordKeepShow(verifyContext.navigator, keepDialogParams)
    }
}
