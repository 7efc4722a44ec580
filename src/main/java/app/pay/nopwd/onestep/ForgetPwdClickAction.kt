/*
 * Click handler that passes ForgetPwdInfo.action to the owner's forgetClickListener; with no
 * listener set, nothing happens.
 */
package app.pay.nopwd.onestep

import android.widget.TextView
import app.model.ForgetPwdInfo

class ForgetPwdClickAction(
    private val owner: BasePasswordView,
    private val forgetPwdDesc: String,
    private val forgetPwdInfo: ForgetPwdInfo
) : (TextView) -> Unit {
    override fun invoke(v: TextView) {
        owner.forgetClickListener?.onClick(forgetPwdInfo.action)
    }
}
