package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import app.nav.tab.MainTabInfo

import com.bytedance.picovr.toplayer.databinding.BottomNavButtonForLottieBinding
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo
import com.quasavex.assistantphone.R

/**
 * Button whose icon is a Lottie animation loaded from a theme URL.
 */
@SuppressLint("ViewConstructor")
class LottieImpl(
    override val tabInfo: MainTabInfo,
    context: Context,
    private val themeConfig: ButtonThemeInfo.LottieButton
) : BottomNavButton<BottomNavButtonForLottieBinding>(
    context,
    null,
    themeConfig.textColor
) {
    override val nameTextView: TextView?
        get() = viewBinding?.textView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onViewBinding {
            // Loaded on every attach, so reattaching the view fetches the animation again.
            lottieBottomNavIcon.setAnimationFromUrl(themeConfig.data)
        }
    }

    override fun renderIcon(tabInfo: MainTabInfo, isCheck: Boolean) {
        onViewBinding {
            if (isCheck) {
                // Rewind before playing so each check starts from the beginning.
                lottieBottomNavIcon.setFrame(0)
                lottieBottomNavIcon.playAnimation()
            } else {
                // Pause before rewinding so the unchecked icon rests on frame 0 instead of
                // continuing.
                lottieBottomNavIcon.pauseAnimation()
                lottieBottomNavIcon.setFrame(0)
            }
        }
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): BottomNavButtonForLottieBinding {
        return BottomNavButtonForLottieBinding.bind(
            layoutInflater.inflate(
                R.layout.bottom_nav_button_for_lottie,
                this,
                true
            )
        )
    }

    override val view: View
        get() = this
}
