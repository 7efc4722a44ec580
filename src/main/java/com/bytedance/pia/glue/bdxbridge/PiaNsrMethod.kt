/*
 * Bridge method that runs an NSR render for a URL through NsrManager and reports only a success
 * flag back to the page. It takes the worker bridge handle stored in the SDK context, or else
 * wraps the context's BDXBridge in a BDXBridgeWorkerBridgeHandle. Both a missing handle and a
 * missing context fail with code -3 before rendering starts.
 */
package com.bytedance.pia.glue.bdxbridge

import android.webkit.WebView
import com.bytedance.pia.core.api.bridge.IWorkerBridgeHandle
import com.bytedance.pia.nsr.NsrManager
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.registry.core.utils.createXModel
import unnamed.MediaBridgeHelper

class PiaNsrMethod() : MediaBridgeHelper() {
    override fun handle(
        params: MediaBridgeHelper.OnDismissCallback,
        callback: CompletionBlock<MediaBridgeHelper.RenderResult>,
        type: XBridgePlatformType
    ) {
        val sdkContext = sdkContext
        val handle = sdkContext?.getObject(IWorkerBridgeHandle::class.java) ?: sdkContext?.bdxBridge?.let {
            BDXBridgeWorkerBridgeHandle(it)
        }
        if (handle == null) {
            callback.onFailure(-3, "IWorkerBridgeHandle not exist")
            return
        }
        // When the params give no user agent, the hosting WebView's user agent string is used, or
        // null if the view is not a WebView.
        val userAgent = params.userAgent ?: kotlin.run {
            (sdkContext?.view as? WebView)?.settings?.userAgentString
        }
        val context = sdkContext?.context ?: kotlin.run {
            callback.onFailure(-3, "context not valid")
            return
        }
        // A missing timeout means 60000 ms. The cache flag is passed negated, so an absent
        // cacheEnabled (treated as true) sends false.
        NsrManager.render(context, params.url, (params.timeout?.toLong() ?: 60000L), !(params.cacheEnabled ?: true),
            userAgent, null, handle, { s, b ->
                callback.onSuccess(createXModel(MediaBridgeHelper.RenderResult::class.java).also {
                    // Only the boolean argument is reported; the string argument is dropped.
                    it.success = b
                })
            }, {
                // Render errors reach the caller with code 0 and the message given by NsrManager.
                callback.onFailure(0, it)
            }
        )
    }
}
