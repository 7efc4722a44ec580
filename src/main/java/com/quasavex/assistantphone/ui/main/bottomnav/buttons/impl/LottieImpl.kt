/*
 * Shows a tab button whose icon is a Lottie animation loaded from the theme config's URL each time
 * the view is attached. Checking the tab rewinds the animation to its start and plays it.
 * Unchecking pauses it and then rewinds it, so the icon rests on its first frame.
 */
package com.quasavex.assistantphone.ui.main.bottomnav.buttons.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.quasavex.assistantphone.R
import com.bytedance.quasavex.toplayer.databinding.BottomNavButtonForLottieBinding
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.BottomNavButton

import app.nav.tab.MainTabInfo as TabInfo
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo

@SuppressLint("ViewConstructor")
class LottieImpl(
    private val tab: TabInfo,
    ctx: Context,
    val themeConfig: ButtonThemeInfo.LottieButton
) : BottomNavButton<BottomNavButtonForLottieBinding>(ctx, null, themeConfig.textColor) {

    override fun inflateBinding(layoutInflater: LayoutInflater): BottomNavButtonForLottieBinding {
        val binding = BottomNavButtonForLottieBinding.bind(
            layoutInflater.inflate(R.layout.bottom_nav_button_for_lottie, this, true)
        )

        return binding
    }

    override fun bindTab(tabInfo: TabInfo, checked: Boolean) {
        withBinding {
            if (checked) {
                // Rewinding before playing makes every check start from the beginning, rather than
                // resuming where an earlier pause left off.
                lottieBottomNavIcon.frame = 0
                lottieBottomNavIcon.playAnimation()
            } else {
                // Pausing first keeps the frame reset on the next line from being overwritten by
                // playback that is still running.
                lottieBottomNavIcon.pauseAnimation()
                lottieBottomNavIcon.frame = 0
            }
        }
    }

    override fun getNameTextView(): TextView? {
        return getViewBinding()?.textView
    }

    override fun getTabInfo(): TabInfo {
        return tab
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        withBinding {
            // The data field is used as the animation's URL, and the animation is loaded again on
            // every attach.
            lottieBottomNavIcon.setAnimationFromUrl(themeConfig.data)
        }
    }

    override fun getView(): View {
        return this
    }
}
