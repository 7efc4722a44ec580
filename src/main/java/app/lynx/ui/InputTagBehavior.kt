/*
 * Maps the plain Lynx tag input to a new LynxInputView, the same view as x-input.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.input.LynxInputView
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class InputTagBehavior : Behavior("input") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxInputView(context)
    }

}
