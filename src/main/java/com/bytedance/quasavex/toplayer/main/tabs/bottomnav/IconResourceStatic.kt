package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import com.quasavex.assistant.settings.bean.IconResource
import com.quasavex.assistant.settings.bean.Static

/**
 * Maps an icon resource to its static resource.
 */
object IconResourceStatic : (IconResource) -> Static? {
    /**
     * Returns the static field unchanged; callers must handle null.
     */
    override fun invoke(resource: IconResource): Static? {
        return resource.static
    }
}
