// Stand-in for the Lynx element library's LynxInputView element (Lynx renders nothing here): a plain EditText view.
package com.bytedance.ies.xelement.input

import android.content.Context
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

open class LynxInputView(context: LynxContext) : LynxUI<android.widget.EditText>(context) {
    override fun createView(context: Context): android.widget.EditText = android.widget.EditText(context)
}
