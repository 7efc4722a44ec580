/*
 * Writes a debug log line when a SimpleMediaView is attached, detached, or changes visibility
 * while scrolling. It only logs and keeps no state beyond its tag.
 */
package com.bytedance.xelement.video.vr.listener

import com.lynx.tasm.base.LLog
import com.ss.android.videoshop.api.AttachListener
import com.ss.android.videoshop.mediaview.SimpleMediaView

class LynxVideoAttachListener : AttachListener {
    private val TAG = "LynxVideoAttachListener"

    override fun attachCurrent(view: SimpleMediaView?) {
        LLog.d(2, TAG, "$view is attach")
    }

    override fun detachCurrent(view: SimpleMediaView?) {
        LLog.d(2, TAG, "$view is detach")
    }

    /**
     * The flag only picks which message is logged. Nothing else reacts to it.
     */
    override fun onScrollVisibilityChange(view: SimpleMediaView?, visibility: Boolean) {
        if (visibility) {
            LLog.d(2, TAG, "$view is visible")
        } else {
            LLog.d(2, TAG, "$view is invisible")
        }
    }
}
