/*
 * Monitor adapter registered by initWebKit. Only views that are also android WebView instances can
 * report; custom reports for any other view are dropped without error.
 */
package com.bytedance.hybrid.web_api

import android.webkit.WebView
import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.utils.IKitViewMonitor

internal object WebMonitorApi : IKitViewMonitor {
    override fun canReport(view: IKitView?): Boolean {
        return view is WebView
    }

    override fun customReport(view: IKitView?, customInfo: CustomInfo) {
        if (view !is WebView) return
        WebViewMonitorHelper.getInstance().customReport(view, customInfo)
    }
}
