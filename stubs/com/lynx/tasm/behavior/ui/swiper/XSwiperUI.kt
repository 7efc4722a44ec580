// Stand-in for the Lynx element library's XSwiperUI element (Lynx renders nothing here): a plain FrameLayout view.
package com.lynx.tasm.behavior.ui.swiper

import android.content.Context
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

open class XSwiperUI(context: LynxContext) : LynxUI<android.widget.FrameLayout>(context) {
    override fun createView(context: Context): android.widget.FrameLayout = android.widget.FrameLayout(context)
}
