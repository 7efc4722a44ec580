/*
 * Maps share outcomes to bridge replies through onSuccess. Success sends result 0, and an error
 * sends result 1 plus the channel, or "" when the channel is null.
 */
package app.bridge.share

import app.share.ShareManager
import com.bytedance.ies.xbridge.XBridgeMethod

class ShareResultCallback(private val method: ShareContentMethod, private val callback: XBridgeMethod.Callback) :ShareManager.ShareCallback{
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
