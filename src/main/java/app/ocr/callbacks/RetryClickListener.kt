/*
 * Dismisses the loading dialog if present and hands the retry to retryCapture, leaving the
 * activity open, unlike the cancel and exit listeners.
 */
package app.ocr.callbacks

import android.view.View

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity
import app.util.CJPayViewUtils as GaltaNorViewUtils

class RetryClickListener(
    val activity: GaltaNorOCRIdentityActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.loadingDialog?.let { GaltaNorViewUtils.dismissDialog(it) }
        GaltaNorOCRIdentityActivity.retryCapture(activity)
    }
}
