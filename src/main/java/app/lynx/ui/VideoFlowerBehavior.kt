/*
 * Maps the Lynx tag x-video-flower to a new LynxVideoManagerLite created for each element.
 */
package app.lynx.ui

import com.bytedance.ies.xelement.LynxVideoManagerLite
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class VideoFlowerBehavior :
    Behavior("x-video-flower") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return LynxVideoManagerLite(context)
    }

}
