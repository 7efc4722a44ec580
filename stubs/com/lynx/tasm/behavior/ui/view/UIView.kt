// Stand-in for the Lynx element library's UIView element (Lynx renders nothing here): a plain FrameLayout view.
package com.lynx.tasm.behavior.ui.view

import android.content.Context
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

open class UIView(context: LynxContext) : LynxUI<android.widget.FrameLayout>(context) {
    override fun createView(context: Context): android.widget.FrameLayout = android.widget.FrameLayout(context)
}
