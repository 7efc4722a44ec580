/*
 * Chooses a result handler from the result code; unknown codes fall to ErrorResultHandler.
 */
package pay.result

import android.app.Activity
import com.android.ttcjpaysdk.bindcard.base.pay.CJPayNewCardActivity

object PayResultHandlerFactory {

    @JvmStatic
    fun createHandler(activity: Activity, code: String): BasePayResultHandler {
        // For the face and ID-card upload codes, a check-type label is recorded on a
        // CJPayNewCardActivity before its handler is returned, and both face codes record the same
        // label. Other activity types skip the label.
        return when (code) {
            "CD000000", "MP000000" -> CommonResultHandler(activity)
            "CD005104" -> ProcessingHandler(activity)
            "CD005022" -> SmsRetryHandler(activity)
            "CD002011" -> {
                if (activity is CJPayNewCardActivity) {
                    activity.addCheckType("人脸")
                }
                FaceCheckHandler(activity)
            }
            "CD002104" -> {
                if (activity is CJPayNewCardActivity) {
                    activity.addCheckType("人脸")
                }
                FaceRetryHandler(activity)
            }
            "CD005010" -> {
                if (activity is CJPayNewCardActivity) {
                    activity.addCheckType("上传身份证")
                }
                IdCardUploadHandler(activity)
            }
            "CD005105" -> RiskControlHandler(activity)
            else -> ErrorResultHandler(activity)
        }
    }
}
