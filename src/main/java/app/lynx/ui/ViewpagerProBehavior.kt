/*
 * Maps the Lynx tag x-viewpager-pro to a new LynxViewPager created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.viewpager.LynxViewPager
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class ViewpagerProBehavior : Behavior("x-viewpager-pro") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxViewPager(context)
    }
}
