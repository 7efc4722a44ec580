// Stand-in for the hybrid kit's runtime slot that hands global props to a page.
package com.bytedance.lynx.hybrid.protocol

import com.bytedance.lynx.hybrid.base.IKitView

interface HybridGlobalPropsServiceProtocol {
    fun name(): String
    fun setGlobalProps(kitView: IKitView, props: Map<String, Any>?)
    fun updateGlobalProps(kitView: IKitView, props: Map<String, Any>?)
    fun removeGlobalProps(kitView: IKitView, props: List<String>?)
}
