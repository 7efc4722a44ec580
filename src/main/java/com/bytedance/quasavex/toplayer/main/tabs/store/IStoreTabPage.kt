/*
 * Contract for the store tab: hooks for entering and leaving the page, plus a way to push named
 * events into its embedded hybrid page.
 */
package com.bytedance.quasavex.toplayer.main.tabs.store

import app.nav.tab.PageEventTracker
import app.nav.tab.PageTabEventParams

interface IStoreTabPage : PageEventTracker {
    override val eventParams: PageTabEventParams

    override fun onEnterPage(fromTab: String, fromCategory: String)

    override fun onLeavePage(toTab: String)

    fun sendJSEvent(eventName: String, params: Map<String, String>)
}
