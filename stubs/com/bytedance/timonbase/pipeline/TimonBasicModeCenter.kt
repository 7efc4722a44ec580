// Stand-in for the privacy SDK's basic-mode switch: guarded calls are checked while the host is in basic mode.
package com.bytedance.timonbase.pipeline

import com.bytedance.timonbase.scene.ScenesDetector

object TimonBasicModeCenter {
    /** One post-call sample in this many. */
    @JvmStatic
    val postSampleRate = 100L

    @JvmStatic
    fun isFuse(): Boolean = ScenesDetector.isBasicMode()
}
