/*
 * Turns one settings Button into a Lottie theme entry, taking the text colour from the held
 * config. It returns null when the button type maps to no MainTab, so unknown buttons can be
 * dropped.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo
import com.quasavex.assistant.settings.bean.BottomNavThemeConfig
import com.quasavex.assistant.settings.bean.Button
import com.quasavex.assistant.settings.bean.TextColor

class BottomNavThemePreLoaderCreateConfigButtonThemesClosure2x2(
    private val configs: BottomNavThemeConfig
) : (Button) -> ButtonThemeInfo.LottieButton? {
    override fun invoke(button: Button): ButtonThemeInfo.LottieButton? {
        val type = BottomNavThemePreLoader.toMainTabType(button.buttonType)
        return if (type != null) {
            // A missing lottie value becomes "", so the entry is still created for a recognised
            // button even without an animation.
            ButtonThemeInfo.LottieButton(
                button.iconResource?.lottie ?: "",
                configs.textColor ?: TextColor("", ""),
                type
            )
        } else null

    }
}
