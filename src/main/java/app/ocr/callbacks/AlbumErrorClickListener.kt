/*
 * Handles the album button of the failed-scan dialog: it closes that dialog, starts the album
 * through the activity's permission-checked entry point, then tracks the click together with the
 * activity's result type.
 */
package app.ocr.callbacks

import android.view.View
import app.util.CJPayViewUtils as GaltaNorViewUtils
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRBankCardActivity
import com.quasavex.assistantphone.R

/**
 * 识卡失败弹窗中从相册选择按钮的点击监听
 */
internal class AlbumErrorClickListener(private val activity: GaltaNorOCRBankCardActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.errorDialog != null) {
            GaltaNorViewUtils.dismissDialog(activity.errorDialog)
        }
        GaltaNorOCRBankCardActivity.openAlbumWithPermission(activity)
        if (activity.presenter != null) {
            activity?.presenter?.let {
                // The tracked label is the album button's own string resource, so analytics record
                // the same text the user pressed.
                val tempStr = activity.getString(R.string.cj_pay_ocr_error_leftbtn_for_album)
                it.trackScanFailPopClick(tempStr, activity.resultType)
            }
        }
    }
}
