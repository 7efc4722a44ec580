/*
 * Handles the cancel button of a password-page popup. It dismisses the fragment's dialog, then
 * reports the button info's cancel_desc as a popup click when the fragment has a callback.
 */
package app.verify.view

import android.view.View
import app.data.DialogButtonInfo
import app.cardsign.PasswordVerifyPresenter
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment

class CancelClickListener(
    private val fragment: VerifyPasswordFragment,
    private val bindCardActionInfoRed: DialogButtonInfo
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dialog?.dismiss()
        val callback = fragment.callback
        // The callback is cast to PasswordVerifyPresenter.PasswordVerifyCallback, so the report
        // needs that type.
        if (callback != null) {
            (callback as PasswordVerifyPresenter.PasswordVerifyCallback).reportOtherPopClick(bindCardActionInfoRed.cancel_desc)
        }
    }
}
