package com.bytedance.ies.xbridge.event

import android.webkit.WebView

import com.bytedance.ies.xbridge.XBridgeMethod

/**
 * The subscriber definition for a js2native event.
 *
 * @property containerID The container id.
 * @property timestamp The timestamp of subscription.
 * @property jsEventDelegate The js event delegate which holds the real subscriber.
 */
class Subscriber(val containerID: String, val timestamp: Long,
    val jsEventDelegate: XBridgeMethod.JsEventDelegate?,
    val webView: WebView?) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        // Two subscribers match on a non-empty equal containerID, or on an empty one when both
        // share the same non-null webView.
        return other is Subscriber
                && ((containerID == other.containerID && containerID.length > 0)
                || (containerID == other.containerID
                && webView == other.webView && webView != null))
    }

    /**
     * Hashes by containerID only, so subscribers that are equal always share a hash code.
     */
    override fun hashCode(): Int {
        return containerID.hashCode()
    }
}
