/*
 * Maps the Lynx tag x-overlay to a new LynxOverlayViewProxy created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.overlay.LynxOverlayViewProxy
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class OverlayBehavior :
    Behavior("x-overlay") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxOverlayViewProxy(context)
    }
}
