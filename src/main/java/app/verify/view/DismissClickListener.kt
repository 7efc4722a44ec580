/*
 * Closes the fragment's dialog, if there is one, when clicked, and does nothing else.
 */
package app.verify.view

import android.view.View
import app.data.DialogButtonInfo
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment

class DismissClickListener(
    private val fragment: VerifyPasswordFragment,
    isPayAgainGuideDialog: DialogButtonInfo
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dialog?.dismiss()
    }
}
