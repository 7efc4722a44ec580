// Stand-in for the element library's LynxViewPagerNG element (Lynx renders nothing here): a plain container view.
package com.bytedance.ies.xelement.viewpager.viewpager

import android.content.Context
import android.widget.FrameLayout
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

open class LynxViewPagerNG(context: LynxContext) : LynxUI<FrameLayout>(context) {
    override fun createView(context: Context): FrameLayout = FrameLayout(context)
}
