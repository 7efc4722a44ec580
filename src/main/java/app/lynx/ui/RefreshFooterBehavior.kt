/*
 * Maps the Lynx tag x-refresh-footer to a new LynxRefreshFooter created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.LynxRefreshFooter
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class RefreshFooterBehavior :
    Behavior("x-refresh-footer") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxRefreshFooter(context)
    }
}
