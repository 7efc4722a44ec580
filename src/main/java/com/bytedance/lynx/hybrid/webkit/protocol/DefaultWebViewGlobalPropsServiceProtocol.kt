/*
 * Applies global prop changes only to views that are WebKitView instances and ignores every other
 * view type. Removing or updating props goes through GlobalPropsHelper, copies the same change
 * into the view's initParams, and then sends a globalPropsUpdated event. Setting props only
 * injects them through GlobalPropsHelper.
 */
package com.bytedance.lynx.hybrid.webkit.protocol

import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.protocol.HybridGlobalPropsServiceProtocol
import com.bytedance.lynx.hybrid.webkit.GlobalPropsHelper
import com.bytedance.lynx.hybrid.webkit.WebKitView

class DefaultWebViewGlobalPropsServiceProtocol : HybridGlobalPropsServiceProtocol {

    override fun name(): String = "DefaultWebViewGlobalPropsServiceProtocol"

    override fun removeGlobalProps(kitView: IKitView, props: List<String>?) {
        (kitView as? WebKitView)?.let { webKitView ->
            GlobalPropsHelper.removeGlobalProps(webKitView, props)

            // Keeps the stored initParams in step with the props just removed, and is skipped when
            // initParams is null.
            webKitView.initParams?.removeGlobalProps(props)

            webKitView.sendEventByJSON("globalPropsUpdated", null)
        }
    }

    /**
     * Unlike remove and update, this path neither touches initParams nor sends globalPropsUpdated.
     */
    override fun setGlobalProps(kitView: IKitView, props: Map<String, Any>?) {
        (kitView as? WebKitView)?.let { webKitView ->
            GlobalPropsHelper.inject(webKitView, props)
        }
    }

    override fun updateGlobalProps(kitView: IKitView, props: Map<String, Any>?) {
        (kitView as? WebKitView)?.let { webKitView ->
            GlobalPropsHelper.updateGlobalProps(webKitView, props)

            webKitView.initParams?.setGlobalProps(props)

            webKitView.sendEventByJSON("globalPropsUpdated", null)
        }
    }
}
