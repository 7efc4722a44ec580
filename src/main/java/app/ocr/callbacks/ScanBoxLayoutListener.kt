/*
 * When the scanner reports that its scan box is laid out, this places the label and icon layouts
 * relative to that box.
 */
package app.ocr.callbacks

import android.graphics.Rect
import app.anim.CashierUtils
import app.anim.ToastUtils2
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIDCardActivity
import com.android.ttcjpaysdk.ocr.view.OCRCodeView

internal class ScanBoxLayoutListener(private val activity: GaltaNorOCRIDCardActivity, mState: Int) : OCRCodeView.ScanBoxListener {
    override fun onScanBoxReady() {
        val scanBoxRect: Rect? = activity.ocrCodeView?.getScanBoxRect()
        if (scanBoxRect != null) {
            // The label starts 28 dp inside the box's left edge and 40 dp below its top. Its right
            // margin is the screen width minus the box's right edge, plus 28 dp: on a 1080 px
            // screen with the box's right edge at 980, that is 100 px plus 28 dp.
            activity.setViewMargins(activity.labelLayout, scanBoxRect.left + CashierUtils.dpToPx(activity, 28f),
                    scanBoxRect.top + CashierUtils.dpToPx(activity, 40f), ToastUtils2.getScreenWidth(activity) - scanBoxRect.right + CashierUtils.dpToPx(activity, 28f),
                    0)
            // The icons start 88 dp below the box's bottom edge.
            activity.setViewMargins(activity.iconLayout, 0, scanBoxRect.bottom + CashierUtils.dpToPx(activity, 88f), 0, 0)
        }
    }

}
