package app.forum.upload

import app.core.upload.UploadResultListener
import app.core.upload.UploadedFile
import com.quasavex.assistant.forum.utils.oss.UploadFileData
import u.a.b0.e.d.a0_2
import u.a.n_2

class UploadCallback(val emitter: n_2<UploadFileData>) : UploadResultListener<List<UploadedFile>> {

    override fun onProgress(progress: Int, current: Int) {
    }

    /**
     * Only the first uploaded file is emitted; an empty success list throws here.
     */
    override fun onResult(result: Result<List<UploadedFile>>) {
        val list = result.getOrNull()
        if (list != null) {
            val data = UploadFileData(list[0].path, list[0].url)
            (emitter as a0_2.a<UploadFileData>).c(data)
            (emitter as a0_2.a<UploadFileData>).b()
        } else {
            // Failure emits an error, then completes; any exception from the emitter is just
            // printed.
            try {
                (emitter as a0_2.a<UploadFileData>).d(Exception("File upload failed."))
                (emitter as a0_2.a<UploadFileData>).b()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
