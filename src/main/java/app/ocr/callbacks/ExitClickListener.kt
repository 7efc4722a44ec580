package app.ocr.callbacks

import android.view.View

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity
import app.helper.GaltaNorViewUtils

class ExitClickListener(
    val activity: GaltaNorOCRIdentityActivity
) : View.OnClickListener {

    /**
     * Same sequence as cancelling: dismiss the dialog, finish the activity, then cancel the flow.
     */
    override fun onClick(v: View?) {
        activity.retryDialog?.let { GaltaNorViewUtils.dismissDialog(it) }
        activity.finish()
        GaltaNorOCRIdentityActivity.cancelFlow(activity)
    }
}
