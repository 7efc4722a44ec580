package app.forum.upload

import app.core.upload.UploadResultListener
import app.core.upload.UploadedFile
import com.quasavex.assistant.forum.utils.oss.UploadFileData
import io.reactivex.ObservableEmitter

class UploadCallback(val emitter: ObservableEmitter<UploadFileData>) : UploadResultListener<List<UploadedFile>> {

    override fun onProgress(progress: Int, current: Int) {
    }

    /**
     * Only the first uploaded file is emitted; an empty success list throws here.
     */
    override fun onResult(result: Result<List<UploadedFile>>) {
        val list = result.getOrNull()
        if (list != null) {
            val data = UploadFileData(list[0].path, list[0].url)
            emitter.onNext(data)
            emitter.onComplete()
        } else {
            // Failure emits an error, then completes; any exception from the emitter is just
            // printed.
            try {
                emitter.onError(Exception("File upload failed."))
                emitter.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
