/*
 * Maps the Lynx tag x-bounce-view to a new LynxBounceView created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.LynxBounceView
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class BounceViewBehavior : Behavior("x-bounce-view") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxBounceView(context)
    }

}
