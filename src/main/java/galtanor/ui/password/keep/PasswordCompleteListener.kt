/*
 * Runs when the password field reports a complete entry. It puts the page into loading, then after
 * 500 ms on the main thread it encrypts the page's pwdText mirror and passes the result to
 * submitListener. The password argument itself is not read. The input event is tracked at once,
 * before the delayed work runs.
 */
package galtanor.ui.password.keep

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.android.ttcjpaysdk.thirdparty.view.BasePwdEditText
import com.android.ttcjpaysdk.thirdparty.view.PwdEditTextNoiseReduction
import com.quasavex.assistantphone.R
import app.anim.ToastUtils2
import app.verify.stats.CashierTracker
import app.pay.enigma.EnigmaCrypto

class PasswordCompleteListener(
    val pwdEditText: PwdEditTextNoiseReduction,
    val pageView: FingerprintPasswordView
) : BasePwdEditText.TextInputListener {
    override fun onComplete(password: String?) {
        pageView.setLoading(true)
        try {
            Handler(Looper.getMainLooper()).postDelayed({
                // When the activity is finishing, nothing is done, and the page stays in its
                // loading state.
                if (pwdEditText.context != null && !(pwdEditText.context as Activity).isFinishing) {
                    val passwordText = pageView.pwdText
                    // Empty text skips encryption and gives an empty result, which then goes
                    // through the failure branch below.
                    val encryptedPassword = if (TextUtils.isEmpty(passwordText)) {
                        ""
                    } else {
                        EnigmaCrypto.encryptRaw(passwordText!!, "开通指纹-验密")
                    }
                    // A failed encryption clears the mirrored text and the edit text and shows a
                    // network error, so the user can type again. The loading state is reset
                    // here.
                    if (TextUtils.isEmpty(encryptedPassword)) {
                        pageView.setLoading(false)
                        pageView.pwdText = ""
                        pageView.pwdEditText.setText("")
                        pageView.pwdEditText.postInvalidate()
                        pageView.context?.let {
                            ToastUtils2.showToast(it, it.resources?.getString(R.string.cj_pay_network_error))
                        }
                    } else {
                        // Only the encrypted string is passed on; loading stays on until other
                        // code resets it.
                        pageView.submitListener?.onSubmit(encryptedPassword)
                    }
                }
            }, 500)
        } catch (ignore: Exception) {
            // ignore
        }
        CashierTracker.PasswordModifyEventTracker.trackModifyInput(pageView.pageId)
    }
}
