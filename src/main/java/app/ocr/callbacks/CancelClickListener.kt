/*
 * Click handler that dismisses any loading dialog, finishes the identity activity and then reports
 * the cancel, exactly as ExitClickListener does.
 */
package app.ocr.callbacks

import android.view.View

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity
import app.util.CJPayViewUtils as GaltaNorViewUtils

class CancelClickListener(
    val activity: GaltaNorOCRIdentityActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.loadingDialog?.let { GaltaNorViewUtils.dismissDialog(it) }
        activity.finish()
        GaltaNorOCRIdentityActivity.reportCancel(activity)
    }
}
