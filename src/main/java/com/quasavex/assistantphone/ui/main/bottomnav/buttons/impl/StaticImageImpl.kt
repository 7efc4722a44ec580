package com.quasavex.assistantphone.ui.main.bottomnav.buttons.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.databinding.BottomNavButtonForStaticImageBinding
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.BottomNavButton

import common.app.core.data.model.nav.tab.TabInfo
import common.app.phone.ui.main.bottomnav.theme.BottomNavTheme

/**
 * Suppressed because the constructor takes a TabInfo and theme, so the view cannot be built from
 * XML.
 */
@SuppressLint("ViewConstructor")
internal class StaticImageImpl constructor(
    override val tabInfo: TabInfo,
    context: Context,
    val themeConfig: BottomNavTheme.ThemeConfig
) : BottomNavButton<BottomNavButtonForStaticImageBinding, TabInfo>(
    context, null, themeConfig.style
) {
    override fun createViewBinding(layoutInflater: LayoutInflater): BottomNavButtonForStaticImageBinding {
        // The inflated layout is attached to this view, so the button itself is the container for
        // its image and label.
        return BottomNavButtonForStaticImageBinding.bind(
            layoutInflater.inflate(R.layout.bottom_nav_button_for_static_image, this, true)
        )
    }

    /**
     * The tabInfo argument is ignored; both icons come from themeConfig.
     */
    override fun updateSelectedState(tabInfo: TabInfo, isCheck: Boolean) {
        onViewBinding {
            if (isCheck) {
                svStaticImage.setImageURI(themeConfig.icon.select)
            } else {
                svStaticImage.setImageURI(themeConfig.icon.unselect)
            }
        }
    }

    override val nameTextView: TextView?
        get() = viewBinding?.textView

    /**
     * The button is its own view, so callers add this object directly.
     */
    override val view: View
        get() = this
}
