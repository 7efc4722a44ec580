/*
 * Models a bottom-navigation tab button's theme as one of three sealed variants, each pairing a
 * text color and tab with a differently typed payload.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data

import android.graphics.drawable.AnimationDrawable
import app.nav.tab.MainTab
import com.quasavex.assistant.settings.bean.Static
import com.quasavex.assistant.settings.bean.TextColor

/**
 * Being sealed lets a when cover all three subclasses without an else branch.
 */
sealed class ButtonThemeInfo<T>(
    open val data: T,
    open val textColor: TextColor,
    open val mainTabType:MainTab
) {
    data class StaticImageButton(
        override val data: Static,
        override val textColor: TextColor,
        override val mainTabType:MainTab
    ) : ButtonThemeInfo<Static>(data, textColor,mainTabType)

    /**
     * copy() keeps the same AnimationDrawable instance rather than duplicating it.
     */
    data class FrameButton(
        override val data: AnimationDrawable,
        override val textColor: TextColor,
        override val mainTabType:MainTab
    ) :
        ButtonThemeInfo<AnimationDrawable>(data, textColor,mainTabType)

    data class LottieButton(
        override val data: String,
        override val textColor: TextColor,
        override val mainTabType:MainTab
    ):
        ButtonThemeInfo<String>(data, textColor,mainTabType)

}
