/*
 * Handler for kit view callbacks that accepts and ignores every argument.
 */
package app.forum.listeners

import com.bytedance.lynx.hybrid.base.IKitView

object EmptyKitListener : (IKitView, String, Any?) -> Unit {
    override fun invoke(p1: IKitView, p2: String, p3: Any?) {
        // do nothing
    }

}
