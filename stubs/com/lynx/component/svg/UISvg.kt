// Stand-in for the Lynx element library's UISvg element (Lynx renders nothing here): a plain ImageView view.
package com.lynx.component.svg

import android.content.Context
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

open class UISvg(context: LynxContext) : LynxUI<android.widget.ImageView>(context) {
    override fun createView(context: Context): android.widget.ImageView = android.widget.ImageView(context)
}
