/*
 * Maps the Lynx tag x-video-pro to a new LynxVideoUI created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.video.pro.LynxVideoUI
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class VideoProBehavior : Behavior("x-video-pro") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxVideoUI(context)
    }

}
