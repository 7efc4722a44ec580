/*
 * Shows a bottom navigation tab whose icon is a fixed image picked by selection state. It inflates
 * its layout into itself and passes the theme's text color to the base button. It redraws the icon
 * from the theme's select or unselect URI whenever the tab is bound.
 */
package com.quasavex.assistantphone.ui.main.bottomnav.buttons.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.quasavex.assistantphone.R
import com.bytedance.quasavex.toplayer.databinding.BottomNavButtonForStaticImageBinding
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.BottomNavButton

import app.nav.tab.MainTabInfo as TabInfo
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo

@SuppressLint("ViewConstructor")
internal class StaticImageImpl constructor(
    private val tab: TabInfo,
    context: Context,
    val themeConfig: ButtonThemeInfo.StaticImageButton
) : BottomNavButton<BottomNavButtonForStaticImageBinding>(
    context, null, themeConfig.textColor
) {
    /**
     * The layout is attached to this view with attachToRoot set to true, so the button itself is
     * the layout's parent.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): BottomNavButtonForStaticImageBinding {
        return BottomNavButtonForStaticImageBinding.bind(
            layoutInflater.inflate(R.layout.bottom_nav_button_for_static_image, this, true)
        )
    }

    /**
     * Only isCheck matters here: the icon comes from themeConfig, not from tabInfo. For example,
     * isCheck true shows data.select.
     */
    override fun bindTab(tabInfo: TabInfo, isCheck: Boolean) {
        withBinding {
            if (isCheck) {
                svStaticImage.setImageURI(themeConfig.data.select)
            } else {
                svStaticImage.setImageURI(themeConfig.data.unselect)
            }
        }
    }

    /**
     * This is null when no binding exists yet, so callers must handle a missing label.
     */
    override fun getNameTextView(): TextView? = getViewBinding()?.textView

    override fun getTabInfo(): TabInfo = tab

    override fun getView(): View = this
}
