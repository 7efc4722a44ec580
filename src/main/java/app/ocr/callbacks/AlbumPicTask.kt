/*
 * Turns an image picked from the album into upload bytes. It decodes the intent's URI into a
 * bitmap, JPEG-encodes it at quality 50, and hands the bytes to the activity's upload on its main
 * handler. Any failure is reported through the presenter instead of being thrown.
 */
package app.ocr.callbacks

import android.content.Intent
import android.graphics.Bitmap
import app.anim.CashierUtils
import app.util.text.TextHelper
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRBankCardActivity
import java.io.ByteArrayOutputStream

class AlbumPicTask internal constructor(private val activity: GaltaNorOCRBankCardActivity, private val intent: Intent) : Runnable {
    override fun run() {
        try {
            val mUri = intent.data
            val bitmap = CashierUtils.decodeUriBitmap(activity, mUri)
            // A null bitmap ends the task with no upload and no error report.
            if (bitmap != null) {
                val byteArrayOutputStream: ByteArrayOutputStream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)
                val bytes: ByteArray = byteArrayOutputStream.toByteArray()
                // The upload is posted to the main handler rather than called here, and true marks
                // an album image, where the camera callback passes false.
                activity.mainHandler.post(Runnable {
                    activity.uploadCardImage(bytes, true)
                })
            }
        } catch (e: Throwable) {
            if (activity.presenter != null) {
                activity?.presenter?.let {
                    CashierUtils.reportOcrError(it,activity?.logTag, "handleAlbumPic", "",
                            TextHelper.concatThrowable("HandleAlbumPic error ", e))
                }
            }
        }
    }
}
