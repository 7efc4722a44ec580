/*
 * Maps the Lynx tag x-scroll-view to a new LynxScrollView created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.LynxScrollView
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class ScrollViewBehavior : Behavior("x-scroll-view") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxScrollView(context)
    }

}
