/*
 * Gives the same replies as ShareResultCallback: result 0 on success, and result 1 with the
 * channel ("" when null) on error. Both go through onSuccess.
 */
package app.bridge.share

import app.share.ShareManager
import com.bytedance.ies.xbridge.XBridgeMethod

class ShareStatusCallback(private val method: ShareContentMethod, private val callback: XBridgeMethod.Callback) :ShareManager.ShareCallback{
    override fun onShareResult() {
        method.onSuccess(
            callback,
            mapOf<String, Any>("result" to 0)
        )
    }

    override fun onShareError(channel: String?) {
        method.onSuccess(
            callback,
            mapOf<String, Any>("result" to 1, "channel" to (channel
                ?: ""))
        )
    }
}
