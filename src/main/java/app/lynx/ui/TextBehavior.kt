/*
 * Gives the Lynx tag x-text both a LynxTextUI for drawing and a LynxTextShadowNode for layout. A
 * fresh instance of each is created on every call.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.text.text.LynxTextShadowNode
import com.bytedance.ies.xelement.text.text.LynxTextUI
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.shadow.ShadowNode
import com.lynx.tasm.behavior.ui.LynxUI

class TextBehavior : Behavior("x-text") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxTextUI(context)
    }

    override fun createShadowNode(): ShadowNode {
        return LynxTextShadowNode()
    }

}
