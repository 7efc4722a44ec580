package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import com.quasavex.assistant.settings.bean.Button
import com.quasavex.assistant.settings.bean.IconResource

/**
 * Maps a bottom navigation button to its icon resource.
 */
object ButtonIconResource : (Button) -> IconResource? {
    /**
     * Returns iconResource as is, so callers must handle null.
     */
    override fun invoke(button: Button): IconResource? = button.iconResource
}
