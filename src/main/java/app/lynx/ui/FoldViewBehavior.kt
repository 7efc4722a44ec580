/*
 * Maps the Lynx tag x-foldview-pro to a new LynxFoldView created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.viewpager.LynxFoldView
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class FoldViewBehavior :
    Behavior("x-foldview-pro") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxFoldView(context)
    }
}
