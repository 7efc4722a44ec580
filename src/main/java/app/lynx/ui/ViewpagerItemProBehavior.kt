/*
 * Maps the Lynx tag x-viewpager-item-pro to a new LynxViewpagerItem UI created for each element
 * instance.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.viewpager.childitem.LynxViewpagerItem
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class ViewpagerItemProBehavior :
    Behavior("x-viewpager-item-pro") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxViewpagerItem(context)
    }
}
