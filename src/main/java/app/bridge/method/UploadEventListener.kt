package app.bridge.method

import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener

/**
 * The uploader's listener: hands its notices on to the page's upload listener.
 */
class UploadEventListener(
    private val listener: UploadProgressListener,
    private val uploader: BDVideoUploader,
) : BDVideoUploaderListener {
    override fun onNotify(what: Int, taskId: Long, info: BDVideoInfo) = listener.onNotify(what, info)

    override fun onLog(what: Int, code: Int, info: String) {}

    override fun onUploadVideoStage(what: Int, msgId: Long) {}

    override fun videoUploadCheckNetState(netType: Int, subNetType: Int): Int = 1

    override fun getStringFromExtern(key: Int): String = ""
}
