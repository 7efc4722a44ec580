/*
 * Follows the upload SDK's events for one batch. It records each finished file's image key by path
 * and reports progress summed over all files. When the batch completes, it asks the forum API for
 * URLs of the collected keys. It hands itself to GetImageUrlCallback so that callback can read
 * uploadedUrls.
 */
package image.upload

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.network.NetworkUtils
import com.quasavex.uploader.api.GetImageUrlBody
import com.ss.bduploader.BDImageXInfo
import com.ss.bduploader.BDImageXUploaderListener

class ImageUploadListener(
    private val uploader: ImageUploader,
    private val callback: ImageUploadCallback,
    private val filePaths: List<String>,
) : BDImageXUploaderListener {

    /**
     * Insertion-ordered map from file path to image key; its order sets the order of the final
     * results, and a repeated path keeps only its latest key.
     */
    val uploadedUrls = mutableMapOf<String, String>()
    private val progressByIndex = mutableMapOf<String, Int>()

    override fun imageXUploadCheckNetState(p0: Int, param: Int): Int {
        return if (NetworkUtils.isNetworkAvailable(uploader.appConfigProvider.application)) {
            1
        } else {
            0
        }
    }

    override fun onLog(p0: Int, code: Int, info: String?) {
        Logger.i(TAG, "what $p0 code $code info $info")
    }

    override fun onNotify(what: Int, parameter: Long, info: BDImageXInfo?) {
        Logger.d(
            TAG,
            "onNotify() called with: what = ${whatToString(what)}, parameter = $parameter, info = ${
                info?.let {
                    "index=${info.mFileIndex} imageTosKey=${info.mImageTosKey} metaInfo=${info.mMetaInfo}"
                }
            } ",
        )

        when (what) {
            // upload failed
            2 -> {
                uploader.fail(callback = callback, e = Exception("Upload failed"))
            }

            // single image complete
            6 -> {
                info ?: return
                val filePath = filePaths[info.mFileIndex]
                uploadedUrls[filePath] = info.mImageTosKey
            }

            // progress update
            1 -> {
                info ?: return

                val filePath = filePaths[info.mFileIndex]
                // Each file's latest value replaces its earlier one, so the sum is not
                // double-counted; each file counts up to 100, e.g. three files at 100 and 40
                // report 140 of 300.
                progressByIndex[filePath] = parameter.toInt()

                val progress = progressByIndex.values.sum()
                val totalProgress = filePaths.size * 100
                callback.onProgress(progress, totalProgress)
            }

            // all uploads complete
            0 -> {
                // Keys are sent in the order files finished, which may differ from the order of
                // filePaths.
                val paramUrls = uploadedUrls.values.toList()
                uploader.forumApi.getImageUrl(GetImageUrlBody(paramUrls))
                    .enqueue(GetImageUrlCallback(uploader, callback, this))
            }
        }
    }

    private fun whatToString(what: Int) = when (what) {
        2 -> "MsgIsFail"
        0 -> "MsgIsComplete"
        6 -> "MsgIsSingleImageComplete"
        7 -> "MsgIsSingleImageFail"
        1 -> "MsgIsUpdateProgress"
        else -> "MessageUnknown"
    }
}
