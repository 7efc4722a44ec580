/*
 * Builds a bottom-navigation button whose icon is a drawable drawn above the tab's name text. The
 * drawable comes from a fixed table keyed by tab type, with one resource for the checked state and
 * one for the unchecked state. bindTab picks the resource for the current state and stores its id
 * in a view tag. It reloads the icon only when that id changes, so binding the same state again
 * leaves a running animation alone. Tab types that are not in the table keep whatever icon the
 * text view already has.
 */
package com.quasavex.assistantphone.ui.main.bottomnav.buttons.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.quasavex.assistantphone.R
import com.bytedance.quasavex.toplayer.databinding.BottomNavButtonForDefaultBinding
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.BottomNavButton

import app.nav.tab.MainTab as TabType
import app.nav.tab.MainTabInfo as TabInfo
import app.anim.ToastUtils2
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.IconInfo as TabIconRes

@SuppressLint("ViewConstructor")
class Default(
    private val tab: TabInfo,
    ctx: Context
) : BottomNavButton<BottomNavButtonForDefaultBinding>(ctx, null, null) {
    companion object {
        /**
         * There is one entry per tab type: the first resource is used when the tab is checked and
         * the second when it is unchecked. Any type missing here gets no icon update in bindTab.
         */
        val TAB_ICONS = mapOf<TabType, TabIconRes>(
            TabType.Store to TabIconRes(
                R.drawable.anim_bottom_nav_store_check,
                R.drawable.bottom_nav_button_store_frame_00000
            ),
            TabType.Forum to TabIconRes(
                R.drawable.anim_bottom_nav_forum_check,
                R.drawable.bottom_nav_button_forum_frame_00000
            ),
            TabType.My to TabIconRes(
                R.drawable.anim_bottom_nav_my_check,
                R.drawable.bottom_nav_button_mine_frame_00000
            ),
            TabType.Home to TabIconRes(
                R.drawable.anim_bottom_nav_home_check,
                R.drawable.bottom_nav_button_home_frame_00000
            ),
            TabType.Friends to TabIconRes(
                R.drawable.anim_bottom_nav_friends_check,
                R.drawable.bottom_nav_button_friend_frame_00000
            )
        )
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): BottomNavButtonForDefaultBinding {
        val binding = BottomNavButtonForDefaultBinding.bind(
            layoutInflater.inflate(R.layout.bottom_nav_button_for_default, this, true)
        )

        return binding
    }

    override fun bindTab(tabInfo: TabInfo, checked: Boolean) {
        withBinding {
            // A null lookup skips the whole update, so an unknown tab type is silently ignored.
            TAB_ICONS[tabInfo.type]?.let { iconRes ->
                val resId = if (checked) iconRes.onCheckDrawable else iconRes.onUncheckDrawable
                textView.run {
                    if (resId != null) {
                        // The tag holds the last resource id that was applied. For example,
                        // binding the Home tab as checked twice in a row applies the drawable the
                        // first time and skips the second, so its animation is not restarted.
                        if (getTag(R.id.view_tag_key_animation_resource_id) != resId) {
                            setTag(R.id.view_tag_key_animation_resource_id, resId)
                            ResourcesCompat.getDrawable(resources, resId, null)?.let { drawable ->
                                val size = ToastUtils2.dp2px(context, 36f)
                                drawable.setBounds(0, 0, size, size)
                                setCompoundDrawables(null, drawable, null, null)
                                // Only animatable drawables are started, and only at the moment
                                // they are first applied, because the tag check above blocks any
                                // repeat.
                                if (drawable is Animatable) {
                                    drawable.start()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getNameTextView(): TextView? {
        // This returns null when the binding is not available.
        return getViewBinding()?.textView
    }

    override fun getTabInfo(): TabInfo {
        return tab
    }

    override fun getView(): View {
        // The button draws itself, so it is its own view.
        return this
    }
}
