/*
 * Turns one settings Button into a static-image theme entry for the bottom navigation, reusing the
 * text colour from the shared config it holds. As a (Button) -> result function it returns null
 * for unrecognised button types, so callers can filter those out.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo
import com.quasavex.assistant.settings.bean.BottomNavThemeConfig
import com.quasavex.assistant.settings.bean.Button
import com.quasavex.assistant.settings.bean.Static
import com.quasavex.assistant.settings.bean.TextColor

class BottomNavThemePreLoaderCreateConfigButtonThemesClosure2x1(
    private val configs: BottomNavThemeConfig
) : (Button) -> ButtonThemeInfo.StaticImageButton? {
    override fun invoke(button: Button): ButtonThemeInfo.StaticImageButton? {
        val type = BottomNavThemePreLoader.toMainTabType(button.buttonType)
        return if (type != null) {
            // A missing static resource or text colour falls back to an empty Static() and
            // TextColor("", ""), so every recognised button yields an entry.
            ButtonThemeInfo.StaticImageButton(
                button.iconResource?.static ?: Static(),
                configs.textColor ?: TextColor("", ""),
                type
            )
        } else null
    }
}
