/*
 * Exit step for the ID-card screen: unless the activity is already finishing, it sends "3" to the
 * shared OCR callback and finishes, so a run after finish sends nothing.
 */
package app.ocr.callbacks

import app.ocr.OCRDevice
import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIDCardActivity

internal class IdCardExitTask(private val activity: GaltaNorOCRIDCardActivity) : Runnable {
    override fun run() {
        if (!activity.isFinishing) {
            val callback: ICJPayServiceRetCallBack? = OCRDevice.getInstance().callback
            if (callback != null) {
                callback?.onResult("3", null)
            }
            activity.finish()
        }
    }
}
