/*
 * Maps the Lynx tag lottie-view to a new LynxBytedLottieView, built with the fixed string "pico".
 */
package app.lynx.ui

import com.bytedance.ies.xelement.bytedlottie.LynxBytedLottieView
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class LottieViewBehavior : Behavior("lottie-view") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxBytedLottieView(context, "pico")
    }

}
