/*
 * Maps the Lynx tag x-video-vr to a new LynxVrVideoUI created for each element.
 */
package app.lynx.ui

import com.bytedance.xelement.video.vr.LynxVrVideoUI
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class VideoVrBehavior :
    Behavior("x-video-vr") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxVrVideoUI(context)
    }

}
