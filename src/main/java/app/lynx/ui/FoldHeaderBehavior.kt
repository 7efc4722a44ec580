/*
 * Maps the Lynx tag x-foldview-header-pro to a new LynxFoldHeader created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.viewpager.childitem.LynxFoldHeader
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class FoldHeaderBehavior :
    Behavior("x-foldview-header-pro") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxFoldHeader(context)
    }
}
