/*
 * Handles the main button of a wrong-password popup. It asks the fragment to request verify info
 * with the arguments shown, then reports the button_desc as a popup click.
 */
package app.verify.view

import android.view.View
import app.data.DialogButtonInfo
import app.cardsign.PasswordVerifyPresenter
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment

class ErrorPasswordClickListener(
    private val fragment: VerifyPasswordFragment,
    private val bindCardActionInfoRed: DialogButtonInfo
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The request comes before the callback check, so it is sent even when no callback exists.
        fragment.requestVerifyInfo("0", "输错密码-刷脸支付")
        val callback = fragment.callback
        if (callback != null) {
            (callback as PasswordVerifyPresenter.PasswordVerifyCallback).reportOtherPopClick(bindCardActionInfoRed.button_desc)
        }
    }
}
