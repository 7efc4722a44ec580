/*
 * Maps the Lynx tag x-tabbar-pro to a new LynxTabBarView created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.viewpager.LynxTabBarView
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class TabbarProBehavior :
    Behavior("x-tabbar-pro") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxTabBarView(context)
    }
}
