/*
 * Maps the Lynx tag x-refresh-header to a new LynxRefreshHeader created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.LynxRefreshHeader
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class RefreshHeaderBehavior :
    Behavior("x-refresh-header") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxRefreshHeader(context)
    }
}
