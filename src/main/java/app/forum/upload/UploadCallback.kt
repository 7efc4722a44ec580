/*
 * Bridges an image upload callback to an RxJava emitter. On success it emits the first result's
 * file path and uploaded URL, then completes; on failure it signals an error. Progress reports are
 * ignored.
 */
package app.forum.upload

import image.upload.ImageUploadCallback
import image.upload.ImageUploadResult
import com.quasavex.assistant.forum.utils.oss.UploadFileData
import io.reactivex.ObservableEmitter

class UploadCallback(val emitter: ObservableEmitter<UploadFileData>) : ImageUploadCallback {

    override fun onProgress(progress: Int, current: Int) {
    }

    override fun onResult(result: Result<List<ImageUploadResult>>) {
        val list = result.getOrNull()
        if (list != null) {
            val data = UploadFileData(list[0].filePath, list[0].uploadedUrl)
            emitter.onNext(data)
            emitter.onComplete()
        } else {
            // Exceptions thrown by the emitter here are printed rather than passed back to the
            // uploader.
            try {
                emitter.onError(Exception("File upload failed."))
                emitter.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
