/*
 * Maps the Lynx tag x-textarea to a new LynxTextAreaView created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.input.LynxTextAreaView
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class TextAreaBehavior : Behavior("x-textarea") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxTextAreaView(context)
    }

}
