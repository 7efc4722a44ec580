/*
 * Dismisses the loading dialog if one exists, finishes the activity and reports a cancel;
 * IdentityTimeoutTimer uses it for the right button of its timeout dialog.
 */
package app.ocr.callbacks

import android.view.View

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity
import app.util.CJPayViewUtils as GaltaNorViewUtils

class ExitClickListener(
    val activity: GaltaNorOCRIdentityActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.loadingDialog?.let { GaltaNorViewUtils.dismissDialog(it) }
        activity.finish()
        GaltaNorOCRIdentityActivity.reportCancel(activity)
    }
}
