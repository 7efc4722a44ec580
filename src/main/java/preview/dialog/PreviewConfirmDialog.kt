/*
 * Confirmation dialog for the preview screen. Cancel only dismisses it. Confirm dismisses it,
 * deletes the video file if a path is set, returns RESULT_OK and finishes the activity.
 */
package preview.dialog

import android.app.Activity
import com.quasavex.mrc.business.bean.TipConfirm
import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity
import com.blankj.utilcode.util.FileUtils

class PreviewConfirmDialog(
    private val activity: MrcPreviewActivity,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String
) : TipConfirm(title, message, positiveText, negativeText) {

    override fun onNegative() {
        activity.confirmDialog?.dismissAllowingStateLoss()
    }

    override fun onPositive() {
        activity.confirmDialog?.dismissAllowingStateLoss()
        // A null path skips the deletion, but RESULT_OK is still returned.
        activity.videoPath?.apply { FileUtils.delete(this) }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
