/*
 * Maps the Lynx tag x-swiper to a new XSwiperUI created for each element.
 */
package app.lynx.ui

import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.behavior.ui.swiper.XSwiperUI

class SwiperBehavior :
    Behavior("x-swiper") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return XSwiperUI(context)
    }

}
