/*
 * Maps the Lynx tag x-tabbar-item-pro to a new LynxTabbarItem created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.viewpager.childitem.LynxTabbarItem
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class TabbarItemProBehavior :
    Behavior("x-tabbar-item-pro") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxTabbarItem(context)
    }
}
