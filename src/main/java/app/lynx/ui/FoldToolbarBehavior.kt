/*
 * Maps the Lynx tag x-foldview-toolbar-pro to a new LynxFoldToolbar UI created for each element
 * instance.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.viewpager.childitem.LynxFoldToolbar
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class FoldToolbarBehavior :
    Behavior("x-foldview-toolbar-pro") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxFoldToolbar(context)
    }
}
