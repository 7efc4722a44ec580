/*
 * Gives the Lynx tag x-inline-truncation a LynxInlineTruncationShadowNode for layout, without its
 * own UI.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.text.inlinetruncation.LynxInlineTruncationShadowNode
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.shadow.ShadowNode

class InlineTruncationBehavior : Behavior("x-inline-truncation") {
    override fun createShadowNode(): ShadowNode {
        return LynxInlineTruncationShadowNode()
    }

}
