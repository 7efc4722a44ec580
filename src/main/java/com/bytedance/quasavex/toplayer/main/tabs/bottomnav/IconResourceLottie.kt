package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import com.quasavex.assistant.settings.bean.IconResource

/**
 * Maps an icon resource to its Lottie resource.
 */
object IconResourceLottie : (IconResource) -> String? {
    /**
     * Returns the lottie field unchanged; callers must handle null.
     */
    override fun invoke(resource: IconResource): String? {
        return resource.lottie
    }
}
