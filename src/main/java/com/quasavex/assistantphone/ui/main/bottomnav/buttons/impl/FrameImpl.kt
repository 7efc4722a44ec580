/*
 * Shows a tab button whose icon is a frame-by-frame animation taken from the theme config. When
 * the view is attached, the animation is set to play once and placed in the image view. Checking
 * the tab puts the animation back in the view and starts it. Unchecking shows a still copy of its
 * first frame and stops it. All of these paths share the same frames object.
 */
package com.quasavex.assistantphone.ui.main.bottomnav.buttons.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.quasavex.assistantphone.R
import com.bytedance.quasavex.toplayer.databinding.BottomNavButtonForFrameBinding
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.BottomNavButton

import app.nav.tab.MainTabInfo as TabInfo
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo

@SuppressLint("ViewConstructor")
class FrameImpl(
    private val tab: TabInfo,
    ctx: Context,
    val themeConfig: ButtonThemeInfo.FrameButton
) : BottomNavButton<BottomNavButtonForFrameBinding>(ctx, null, themeConfig.textColor) {
    /**
     * This is a single animation instance shared by attach, check and uncheck.
     */
    private val frames = themeConfig.data

    /**
     * Frame 0 serves as the still image shown while the tab is unchecked.
     */
    private fun getFirstFrame(): Drawable {
        return frames.getFrame(0)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): BottomNavButtonForFrameBinding {
        val binding = BottomNavButtonForFrameBinding.bind(
            layoutInflater.inflate(R.layout.bottom_nav_button_for_frame, this, true)
        )

        return binding
    }

    override fun bindTab(tabInfo: TabInfo, checked: Boolean) {
        withBinding {
            if (checked) {
                // The animation has to be put back here, because unchecking replaced it with the
                // still first frame.
                ivFrameImage.setImageDrawable(frames)
                frames.start()
            } else {
                ivFrameImage.setImageDrawable(getFirstFrame())
                // The view already shows the still frame, so stopping the hidden animation leaves
                // it ready to restart on the next check.
                frames.stop()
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
            // Setting one-shot makes each check play through once and stop, instead of looping.
            frames.isOneShot = true
            ivFrameImage.setImageDrawable(frames)
        }
    }

    override fun getView(): View {
        return this
    }
}
