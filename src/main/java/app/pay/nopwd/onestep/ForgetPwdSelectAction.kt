/*
 * Select handler that sends ForgetPwdInfo.action to the owner's pwdChangeListener as input; a
 * missing listener makes it a no-op.
 */
package app.pay.nopwd.onestep

import android.widget.TextView
import app.model.ForgetPwdInfo

class ForgetPwdSelectAction(
    private val owner: BasePasswordView,
    private val forgetPwdInfo: ForgetPwdInfo
) : (TextView) -> Unit {
    override fun invoke(v: TextView) {
        owner.pwdChangeListener?.onInput(forgetPwdInfo.action)
    }
}
