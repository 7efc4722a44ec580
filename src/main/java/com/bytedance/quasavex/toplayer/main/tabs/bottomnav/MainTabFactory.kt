package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.app.Application
import app.nav.tab.MainTab
import app.nav.tab.MainTabInfo
import com.quasavex.assistantphone.R

/**
 * Builds the main screen's tabs: Home, Store, Forum, Friends and My, named from the app's strings.
 */
class MainTabFactory(private val application: Application) {

    /**
     * The requested tab is selected when given; otherwise Home. The Friends tab is listed for a
     * guest too: opening it asks the guest to log in.
     */
    fun createTabs(userLogin: Boolean, selectTab: MainTab?): MainTabConfig {
        val names = mapOf(
            MainTab.Home to R.string.main_tab_home,
            MainTab.Store to R.string.main_tab_store,
            MainTab.Forum to R.string.main_tab_forum,
            MainTab.Friends to R.string.main_tab_friends,
            MainTab.My to R.string.main_tab_my
        )
        val tabs = MainTab.values().map { MainTabInfo(it, application.getString(names.getValue(it))) }
        return MainTabConfig(tabs, selectTab ?: MainTab.Home)
    }
}
