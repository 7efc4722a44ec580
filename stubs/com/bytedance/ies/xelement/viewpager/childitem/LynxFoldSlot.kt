// Stand-in for the element library's LynxFoldSlot element (Lynx renders nothing here): a plain container view.
package com.bytedance.ies.xelement.viewpager.childitem

import android.content.Context
import android.widget.FrameLayout
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

open class LynxFoldSlot(context: LynxContext) : LynxUI<FrameLayout>(context) {
    override fun createView(context: Context): FrameLayout = FrameLayout(context)
}
