/*
 * Bottom navigation button whose icon is a Lottie animation loaded from the URL in its theme. The
 * animation is set on the view each time the button is attached to a window. bindTab plays it from
 * the start when checked and holds it at frame 0 when unchecked.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import app.nav.tab.MainTabInfo

import com.bytedance.quasavex.toplayer.databinding.BottomNavButtonForLottieBinding
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.BottomNavButton
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo
import com.quasavex.assistantphone.R

@SuppressLint("ViewConstructor")
class LottieImpl(
    private val tab: MainTabInfo,
    context: Context,
    private val themeConfig: ButtonThemeInfo.LottieButton
) : BottomNavButton<BottomNavButtonForLottieBinding>(
    context,
    null,
    themeConfig.textColor
) {
    override fun getTabInfo(): MainTabInfo = tab

    override fun getNameTextView(): TextView? = getViewBinding()?.textView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        withBinding {
            // This runs on every attach, so a button that is detached and attached again loads the
            // URL again.
            lottieBottomNavIcon.setAnimationFromUrl(themeConfig.data)
        }
    }

    override fun bindTab(tabInfo: MainTabInfo, isCheck: Boolean) {
        withBinding {
            if (isCheck) {
                // Rewinding first makes each check play the whole animation instead of resuming
                // from where it stopped.
                lottieBottomNavIcon.setFrame(0)
                lottieBottomNavIcon.playAnimation()
            } else {
                // Pausing before the rewind keeps a running animation from moving off frame 0
                // after it is set.
                lottieBottomNavIcon.pauseAnimation()
                lottieBottomNavIcon.setFrame(0)
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): BottomNavButtonForLottieBinding {
        return BottomNavButtonForLottieBinding.bind(
            layoutInflater.inflate(
                R.layout.bottom_nav_button_for_lottie,
                this,
                true
            )
        )
    }

    override fun getView(): View = this
}
