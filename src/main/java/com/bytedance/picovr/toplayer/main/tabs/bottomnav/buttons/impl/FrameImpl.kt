/*
 * Bottom navigation button that plays a frame-by-frame AnimationDrawable from its theme when
 * checked and shows that animation's first frame when unchecked. onAttachedToWindow makes the
 * animation one-shot and puts it into the image view. bindTab then switches between running it and
 * showing frame 0.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import app.nav.tab.MainTabInfo

import com.bytedance.quasavex.toplayer.databinding.BottomNavButtonForFrameBinding
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.BottomNavButton
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo
import com.quasavex.assistantphone.R

@SuppressLint("ViewConstructor")
class FrameImpl(
    private val tab: MainTabInfo,
    context: Context,
    themeConfig: ButtonThemeInfo.FrameButton
) : BottomNavButton<BottomNavButtonForFrameBinding>(
    context,
    null,
    themeConfig.textColor
) {
    /**
     * A single instance from the theme, reused for every start and stop of this button.
     */
    private val animationDrawable: AnimationDrawable = themeConfig.data

    private fun getFirstFrame(): Drawable? {
        return animationDrawable.getFrame(0)
    }

    override fun getTabInfo(): MainTabInfo = tab

    override fun getNameTextView(): TextView? = getViewBinding()?.textView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        withBinding {
            // One-shot makes each run stop on its last frame instead of looping.
            animationDrawable.isOneShot = true
            ivFrameImage.setImageDrawable(animationDrawable)
        }
    }

    override fun bindTab(tabInfo: MainTabInfo, isCheck: Boolean) {
        withBinding {
            if (isCheck) {
                // The unchecked branch swaps in a single frame, so the animation has to go back
                // into the view before start() for the run to show.
                ivFrameImage.setImageDrawable(animationDrawable)
                animationDrawable.start()
            } else {
                // Frame 0 is shown as its own drawable, so the image stays still whatever state
                // the stopped animation is left in.
                ivFrameImage.setImageDrawable(getFirstFrame())
                animationDrawable.stop()
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): BottomNavButtonForFrameBinding {
        return BottomNavButtonForFrameBinding.bind(
            layoutInflater.inflate(
                R.layout.bottom_nav_button_for_frame,
                this,
                true
            )
        )
    }

    override fun getView(): View = this
}
