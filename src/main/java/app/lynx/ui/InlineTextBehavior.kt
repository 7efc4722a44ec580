/*
 * Gives the Lynx tag x-inline-text a LynxInlineTextShadowNode for layout, without its own UI.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.text.inlinetext.LynxInlineTextShadowNode
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.shadow.ShadowNode

class InlineTextBehavior :
    Behavior("x-inline-text") {
    override fun createShadowNode(): ShadowNode {
        return LynxInlineTextShadowNode()
    }

}
