// Stand-in for the hybrid monitor's record of one Lynx page visit: its load state, its view's monitor settings and
// the blank-screen reports.
package com.bytedance.android.monitorV2.lynx.impl

import android.view.View
import com.bytedance.android.monitorV2.event.CommonEvent
import com.bytedance.android.monitorV2.lynx.config.LynxViewMonitorConfig
import com.bytedance.android.monitorV2.lynx_helper.LynxViewMonitorHelper
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class LynxViewNavigationDataManager(view: View) {
    private val viewRef = WeakReference(view)
    private val naviId = UUID.randomUUID().toString()
    val reports = CopyOnWriteArrayList<CommonEvent>()

    inner class Lifecycle {
        private var state = 0
        private val start = System.currentTimeMillis()
        fun getLoadState(): Int = state
        fun getLoadStart(): Long = start
        fun setLoadState(value: Int) {
            state = value
        }
    }

    inner class ViewDataManager {
        fun getViewConf(): LynxViewMonitorConfig =
            viewRef.get()?.let { LynxViewMonitorHelper.configOf(it) } ?: LynxViewMonitorConfig(null, com.bytedance.android.monitorV2.webview.HybridMonitorDefault())
    }

    val lifecycle = Lifecycle()

    fun getNaviId(): String = naviId

    fun getLynxViewDataManager(): ViewDataManager = ViewDataManager()

    fun reportBlank(event: CommonEvent) {
        reports.add(event)
    }
}
