/*
 * Turns a gallery pick into an OCR upload off the main thread. It decodes the picked uri to a
 * bitmap and re-encodes it as JPEG at quality 50. It then posts to the activity's main handler,
 * where the upload is tagged with lastSide as read at that moment and flagged as from the album.
 * Any throwable is reported as an OCR event rather than propagated.
 */
package app.ocr.callbacks

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity
import app.anim.CashierUtils
import app.util.text.TextHelper

import java.io.ByteArrayOutputStream

/**
 * 相册图片解码线程
 */
class AlbumPicRunnable(
    val activity: GaltaNorOCRIdentityActivity,
    val data: Intent
) : Runnable {

    override fun run() {
        try {
            val uri: Uri? = data.data
            val bitmap = CashierUtils.decodeBitmapFromUri(activity, uri)
            // A null bitmap ends the run quietly, with no upload and no report.
            if (bitmap != null) {
                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                val imageBytes = stream.toByteArray()
                activity.mainHandler.post {
                    val tag = activity.lastSide
                    activity.ocrHelper?.uploadIdPhoto(tag, imageBytes, OcrUploadCallback(activity, imageBytes, tag, true))
                }
            }
        } catch (ex: Throwable) {
            activity.presenter?.let {
                CashierUtils.reportOcrEvent(it, activity.TAG, "handleAlbumPic", "", TextHelper.concatThrowable("HandleAlbumPic error ", ex))
            }
        }
    }
}
