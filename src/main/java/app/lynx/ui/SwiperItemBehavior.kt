/*
 * Maps the Lynx tag x-swiper-item to a plain new UIView created for each element.
 */
package app.lynx.ui

import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.behavior.ui.view.UIView

class SwiperItemBehavior :
    Behavior("x-swiper-item") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return UIView(context)
    }

}
