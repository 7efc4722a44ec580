// Stand-in for the Lynx element library's LynxBytedLottieView element (Lynx renders nothing here): a plain ImageView view.
package com.bytedance.ies.xelement.bytedlottie

import android.content.Context
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

open class LynxBytedLottieView(context: LynxContext, @Suppress("UNUSED_PARAMETER") bizTag: String) : LynxUI<android.widget.ImageView>(context) {
    override fun createView(context: Context): android.widget.ImageView = android.widget.ImageView(context)
}
