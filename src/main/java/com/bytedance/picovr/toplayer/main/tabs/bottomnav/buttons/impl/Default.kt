/*
 * Bottom navigation button that draws its tab icon as the top drawable of a text view, taking the
 * resource from a fixed table keyed by tab type. bindTab picks the checked or unchecked resource
 * and hands it to _Helper.setupDrawable, which loads the drawable, sizes it and, if it is
 * animatable, starts it. The views that bindTab uses come from inflateBinding, which adds the
 * layout into this button.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import app.nav.tab.MainTab
import app.nav.tab.MainTabInfo

import com.bytedance.quasavex.toplayer.databinding.BottomNavButtonForDefaultBinding
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.BottomNavButton
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.IconInfo
import com.quasavex.assistantphone.R

@SuppressLint("ViewConstructor")
class Default(private val tab: MainTabInfo, context: Context) : BottomNavButton<BottomNavButtonForDefaultBinding>(context, null, null) {
    override fun getTabInfo(): MainTabInfo = tab

    override fun getNameTextView(): TextView? = getViewBinding()?.textView

    /**
     * The icon is chosen by tabInfo.type, not by the tab given to the constructor.
     */
    override fun bindTab(tabInfo: MainTabInfo, isCheck: Boolean) {
        withBinding {
            // A tab type missing from the table leaves the current icon unchanged.
            icons[tabInfo.type]?.let { iconInfo ->
                val icon = if (isCheck) iconInfo.onCheckDrawable else iconInfo.onUncheckDrawable
                // Binding twice with the same state passes the same resource id, which
                // setupDrawable skips, so an animated icon is not restarted.
                _Helper.setupDrawable(icon, textView)
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): BottomNavButtonForDefaultBinding {
        // Because attachToRoot is true, inflate returns this button as the root, so bind finds the
        // layout's children inside it.
        return BottomNavButtonForDefaultBinding.bind(
            layoutInflater.inflate(
                R.layout.bottom_nav_button_for_default,
                this,
                true
            )
        )
    }

    override fun getView(): View = this

    companion object {
        /**
         * Held in the companion object, so all instances share it; each of the five tabs maps to
         * one drawable for the checked state and one for the unchecked state.
         */
        private val icons = mapOf(
            MainTab.Store to IconInfo(
                R.drawable.anim_bottom_nav_store_check,
                R.drawable.bottom_nav_button_store_frame_00000
            ),
            MainTab.Forum to IconInfo(
                R.drawable.anim_bottom_nav_forum_check,
                R.drawable.bottom_nav_button_forum_frame_00000
            ),
            MainTab.My to IconInfo(
                R.drawable.anim_bottom_nav_my_check,
                R.drawable.bottom_nav_button_mine_frame_00000
            ),
            MainTab.Home to IconInfo(
                R.drawable.anim_bottom_nav_home_check,
                R.drawable.bottom_nav_button_home_frame_00000
            ),
            MainTab.Friends to IconInfo(
                R.drawable.anim_bottom_nav_friends_check,
                R.drawable.bottom_nav_button_friend_frame_00000
            )
        )
    }
}
