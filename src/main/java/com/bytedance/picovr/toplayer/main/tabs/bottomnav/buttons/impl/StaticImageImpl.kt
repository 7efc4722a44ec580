/*
 * Bottom navigation button that shows one of two images from its theme: the select value when
 * checked and the unselect value otherwise. There is no attach hook, so the theme images are set
 * only through bindTab. The name's text view comes from the same inflated binding.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import app.nav.tab.MainTabInfo

import com.bytedance.quasavex.toplayer.databinding.BottomNavButtonForStaticImageBinding
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.BottomNavButton
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo
import com.quasavex.assistantphone.R

@SuppressLint("ViewConstructor")
class StaticImageImpl(
    private val tab: MainTabInfo,
    context: Context,
    private val themeConfig: ButtonThemeInfo.StaticImageButton
) : BottomNavButton<BottomNavButtonForStaticImageBinding>(
    context,
    null,
    themeConfig.textColor
) {
    override fun getTabInfo(): MainTabInfo = tab

    override fun getNameTextView(): TextView? = getViewBinding()?.textView

    /**
     * Each call sets the image again, even when the state has not changed.
     */
    override fun bindTab(tabInfo: MainTabInfo, isCheck: Boolean) {
        withBinding {
            if (isCheck) {
                svStaticImage.setImageURI(themeConfig.data.select)
            } else {
                svStaticImage.setImageURI(themeConfig.data.unselect)
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): BottomNavButtonForStaticImageBinding {
        // inflate attaches the layout to this button and returns it, and bind reads the image view
        // and text view from it.
        return BottomNavButtonForStaticImageBinding.bind(
            layoutInflater.inflate(
                R.layout.bottom_nav_button_for_static_image,
                this,
                true
            )
        )
    }

    override fun getView(): View = this
}
