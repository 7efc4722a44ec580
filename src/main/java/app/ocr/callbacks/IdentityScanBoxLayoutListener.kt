/*
 * Once the scan box is laid out, sets view margins from the box rectangle plus fixed dp gaps;
 * nothing happens if the scan view or its rectangle is missing.
 */
package app.ocr.callbacks

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity
import com.android.ttcjpaysdk.ocr.view.OCRCodeView
import app.anim.CashierUtils
import app.anim.ToastUtils2

/**
 * 扫描框布局监听
 */
class IdentityScanBoxLayoutListener(
    val activity: GaltaNorOCRIdentityActivity
) : OCRCodeView.OnScanBoxLayoutListener {

    override fun onScanBoxLayout() {
        val scanBoxRect = activity.ocrCodeView?.getScanBoxRect() ?: return

        val rightMarginGap = CashierUtils.dpToPx(activity, 28f)
        val topMarginGap = CashierUtils.dpToPx(activity, 40f)
        val bottomMarginGap = CashierUtils.dpToPx(activity, 88f)
        val screenWidth = ToastUtils2.getScreenWidth(activity)

        // Example: a box from 100px to 980px on a 1080px screen, with 28dp equal to 84px, gives a
        // left margin of 184 and a right margin of 1080-980+84=184.
        activity.setViewMargins(
            null,
            scanBoxRect.left + rightMarginGap,
            scanBoxRect.top + topMarginGap,
            screenWidth - scanBoxRect.right + rightMarginGap,
            0
        )

        // The box's bottom edge plus the 88dp gap becomes the top margin here.
        activity.setViewMargins(null, 0, scanBoxRect.bottom + bottomMarginGap, 0, 0)
    }
}
