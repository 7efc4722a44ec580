// Stand-in for the Lynx element library's LynxScrollView element (Lynx renders nothing here): a plain ScrollView view.
package com.bytedance.ies.xelement

import android.content.Context
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

open class LynxScrollView(context: LynxContext) : LynxUI<android.widget.ScrollView>(context) {
    override fun createView(context: Context): android.widget.ScrollView = android.widget.ScrollView(context)
}
