package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import app.nav.tab.MainTab
import app.nav.tab.MainTabInfo

/**
 * The tabs of the main screen in bar order, and the tab selected when the screen opens.
 */
class MainTabConfig(val mainTabs: List<MainTabInfo>, val defaultSelect: MainTab)
