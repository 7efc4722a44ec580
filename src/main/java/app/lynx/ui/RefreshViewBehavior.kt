/*
 * Maps the Lynx tag x-refresh-view to a new LynxPullRefreshView created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.LynxPullRefreshView
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class RefreshViewBehavior :
    Behavior("x-refresh-view") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxPullRefreshView(context)
    }
}
