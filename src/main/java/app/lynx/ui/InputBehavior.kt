/*
 * Maps the Lynx tag x-input to a new LynxInputView, the same view the input tag uses.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.input.LynxInputView
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class InputBehavior : Behavior("x-input") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxInputView(context)
    }
}
