package app.bridge.method

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.XBridgeMethod
import com.ss.bduploader.BDVideoInfo

/**
 * Answers the page once the video upload ends (done or failed) and lets the method release its uploader.
 */
class UploadProgressListener(
    private val traceId: String,
    private val method: UploadVideoToVodMethod,
    private val callback: XBridgeMethod.Callback,
    private val filePath: String,
    private val fileSizeMB: Long,
) {
    fun onNotify(what: Int, info: BDVideoInfo) {
        when (what) {
            0 -> {
                method.onSuccess(callback, mapOf("vid" to info.mVideoId, "tosKey" to info.mTosKey, "traceId" to traceId))
                method.launchRelease()
            }
            2 -> {
                Logger.e("XUploadVideoToVODMethod", "upload $filePath (${fileSizeMB}MB) failed: ${info.mErrorMsg}")
                method.onFailure(callback, info.mErrorCode.toInt(), info.mErrorMsg ?: "upload failed", mapOf("traceId" to traceId))
                method.launchRelease()
            }
        }
    }
}
