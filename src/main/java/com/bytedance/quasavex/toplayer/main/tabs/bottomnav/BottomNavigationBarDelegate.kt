package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import app.nav.tab.MainTab
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.BottomNavButton
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.impl.Default
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.impl.FrameImpl
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.impl.LottieImpl
import com.quasavex.assistantphone.ui.main.bottomnav.buttons.impl.StaticImageImpl
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo

/**
 * Fills the bar with one button per tab and keeps exactly one of them checked; a newly checked
 * button reports the switch to the listener.
 */
class BottomNavigationBarDelegate(
    activity: Activity,
    override val config: MainTabConfig,
    private val bar: LinearLayout,
    private val listener: OnBottomNavTabListener
) : IBottomNavigationBarDelegate {

    private val buttons: List<BottomNavButton<*>>
    private var checkedIndex = -1

    init {
        bar.removeAllViews()
        // A tab the preloaded theme covers gets its themed button; the others keep the built-in look.
        val themes = BottomNavThemePreLoader.getReadyConfigs()
        buttons = config.mainTabs.map { tab ->
            when (val theme = themes.firstOrNull { it.mainTabType == tab.type }) {
                is ButtonThemeInfo.FrameButton -> FrameImpl(tab, activity, theme)
                is ButtonThemeInfo.LottieButton -> LottieImpl(tab, activity, theme)
                is ButtonThemeInfo.StaticImageButton -> StaticImageImpl(tab, activity, theme)
                null -> Default(tab, activity)
            }
        }
        buttons.forEachIndexed { index, button ->
            bar.addView(button.getView(), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            val tabType = config.mainTabs[index].type
            button.onClick = { _: View, checkedBefore: Boolean -> listener.onTabSingeClick(tabType, checkedBefore) }
            button.onDoubleClick = { checkedBefore: Boolean -> listener.onTabDoubleClick(tabType, checkedBefore) }
            button.onCheckStateChange = { _: View, checked: Boolean -> if (checked) onChecked(index) }
        }
        // The opening tab is checked without a switch report: the host shows it itself.
        checkedIndex = getTabIndex(config.defaultSelect).coerceAtLeast(0)
        buttons.getOrNull(checkedIndex)?.isChecked = true
    }

    private fun onChecked(index: Int) {
        val last = checkedIndex
        if (last == index) {
            return
        }
        checkedIndex = index
        buttons.forEachIndexed { i, button -> if (i != index) button.isChecked = false }
        listener.onTabChange(last, index, config.mainTabs[index].type)
    }

    override val height: Int
        get() = bar.height

    override fun getTabIndex(tabType: MainTab): Int = config.mainTabs.indexOfFirst { it.type == tabType }

    override fun getTabType(index: Int): MainTab? = config.mainTabs.getOrNull(index)?.type

    override fun selectPosition(position: Int) {
        buttons.getOrNull(position)?.isChecked = true
    }

    override fun showRedDot(tabType: MainTab, show: Boolean) {
        val index = getTabIndex(tabType)
        if (index != -1) {
            buttons[index].setShowRedDot(show)
        }
    }
}
