package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import app.nav.tab.MainTab

/**
 * The main screen's bottom bar as its host sees it.
 */
interface IBottomNavigationBarDelegate {
    val config: MainTabConfig

    /** Height of the bar in pixels. */
    val height: Int

    /** Bar position of the tab, or -1 when the bar has no such tab. */
    fun getTabIndex(tabType: MainTab): Int

    fun getTabType(index: Int): MainTab?

    /** Checks the button at this position, as a tap on it would. */
    fun selectPosition(position: Int)

    fun showRedDot(tabType: MainTab, show: Boolean)
}
