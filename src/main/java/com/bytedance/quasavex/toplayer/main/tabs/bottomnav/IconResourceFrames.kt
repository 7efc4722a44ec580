package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import com.quasavex.assistant.settings.bean.IconResource

/**
 * Maps an icon resource to its frame resources.
 */
object IconResourceFrames : (IconResource) -> List<String>? {
    /**
     * Null and empty lists are both passed through unchanged.
     */
    override fun invoke(resource: IconResource): List<String>? {
        return resource.frame
    }
}
