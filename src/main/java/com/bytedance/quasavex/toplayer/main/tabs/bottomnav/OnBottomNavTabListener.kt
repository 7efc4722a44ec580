package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import app.nav.tab.MainTab

/**
 * What the bottom bar reports to its host: a switch to another tab, and taps on a tab.
 */
interface OnBottomNavTabListener {
    fun onTabChange(lastIndex: Int, newIndex: Int, tabType: MainTab)

    fun onTabDoubleClick(tabType: MainTab, isCheckBeforeClick: Boolean)

    fun onTabSingeClick(tabType: MainTab, isCheckBeforeClick: Boolean)
}
