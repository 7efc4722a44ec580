/*
 * Maps the Lynx tag x-picker-view to a new LynxPickView created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.pickview.LynxPickView
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class PickerViewBehavior :
    Behavior("x-picker-view") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxPickView(context)
    }
}
