// Stand-in for the Lynx element library's LynxVideoManagerLite element (Lynx renders nothing here): a plain FrameLayout view.
package com.bytedance.ies.xelement

import android.content.Context
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

open class LynxVideoManagerLite(context: LynxContext) : LynxUI<android.widget.FrameLayout>(context) {
    override fun createView(context: Context): android.widget.FrameLayout = android.widget.FrameLayout(context)
}
