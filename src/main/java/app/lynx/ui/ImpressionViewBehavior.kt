/*
 * Maps the Lynx tag x-impression-view to a new LynxImpressionView created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.LynxImpressionView
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class ImpressionViewBehavior :
    Behavior("x-impression-view") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxImpressionView(context)
    }

}
