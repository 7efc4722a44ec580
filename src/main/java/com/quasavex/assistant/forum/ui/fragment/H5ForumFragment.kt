/*
 * Hosts the forum web page in a Spark fragment and lets other code switch its menu tab. While the
 * fragment is started, it listens on the default EventBus for ForumSwitchBean events. It passes
 * each event's page to switchMenu, which sends a switchForumMenu JS bridge event carrying the
 * index to the page's WebView and logs the result. Pause and resume forward hide and show to the
 * kit view. Destroy releases the Spark context when contextId is set.
 */
package com.quasavex.assistant.forum.ui.fragment

import android.webkit.WebView
import app.core2.TestModeManager
import app.event.model.ForumSwitchBean
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.hybrid.spark.page.SparkFragment
import com.bytedance.sdk.bridge.js.spec.IJsLoadUrlResult
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class H5ForumFragment : SparkFragment() {
    /**
     * Picks the test host when TestModeManager's flag is on and the production host otherwise; it
     * is recomputed on every read.
     */
    private val baseUrl: String
        get() = if (TestModeManager.updateBoeFlag()) {
            "https://forum-boe.example"
        } else "https://forum.example"

    /**
     * These URLs read baseUrl once, when the fragment is constructed, so later changes to the test
     * flag do not affect them.
     */
    val recommendUrl = "pico://webview_page?url=$baseUrl/hybrid-new/home"
    val latestUrl = "pico://webview_page?url=$baseUrl/hybrid-new/home?tab=moments"
    val areaUrl = "pico://webview_page?url=$baseUrl/hybrid-new/home?tab=category"
    private var contextId = ""

    companion object {
        var defaultTab = 0
    }

    fun switchMenu(index: Int) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("index", index)
            val webView = sparkView?.kitView
            // Only WebView-based kit views receive the event; other kit view types are skipped
            // without logging.
            if (webView is WebView) {
                JsbridgeEventHelper.sendEvent("switchForumMenu", jsonObject, webView, JsLoadUrlResultLogger())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        Logger.i("ForumFragment", "onDestroy")
        if (contextId.isNotEmpty()) {
            SparkContextTransferStation.releaseSparkContext(contextId)
        }
    }

    class JsLoadUrlResultLogger : IJsLoadUrlResult {
        override fun loadUrlResult(errorCode: Int, reason: String?) {
            Logger.i("ForumFragment", "JSB.event: $errorCode -> $reason")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(forumSwitchBean: ForumSwitchBean?) {
        Logger.d("ForumFragment", "onEvent: $forumSwitchBean")
        forumSwitchBean?.let {
            switchMenu(it.page)
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.i("ForumFragment", "onPause")
        sparkView?.kitView?.onHide()
    }

    override fun onResume() {
        super.onResume()
        Logger.i("ForumFragment", "onResume")
        val webView = sparkView?.kitView
        webView?.onShow()
        (webView as? WebView)?.apply {
            this.isHorizontalScrollBarEnabled = false //水平不显示小方块
            this.isVerticalScrollBarEnabled = false //垂直不显示小方块
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if a subscriber registers twice, so the check guards repeated starts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
