/*
 * Global props protocol for the pure web view runtime in which removing, setting and updating all
 * do nothing, so props passed here never reach the view.
 */
package com.bytedance.lynx.hybrid.webkit.protocol

import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.protocol.HybridGlobalPropsServiceProtocol

class PureWebViewGlobalPropsServiceProtocol : HybridGlobalPropsServiceProtocol {

    override fun name(): String = "PureWebViewGlobalPropsServiceProtocol"

    override fun removeGlobalProps(kitView: IKitView, props: List<String>?) {
    }

    override fun setGlobalProps(kitView: IKitView, props: Map<String, Any>?) {
    }

    override fun updateGlobalProps(kitView: IKitView, props: Map<String, Any>?) {
    }
}
