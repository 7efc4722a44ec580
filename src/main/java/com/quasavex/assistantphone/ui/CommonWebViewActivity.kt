/*
 * Serves as an open, full-screen base activity for web content. initViews looks up the web view
 * container, the action bar container and the back button in activity_layout_common_webview; the
 * back button finishes through CommonWebViewFinishListener. The lifecycle callbacks tell the page
 * inside the container's web view when it appears or disappears by sending JS bridge events, and
 * onDestroy unregisters the entries of jsBridgeModules from that web view. Subclasses can use the
 * public container fields and applyWindowStyle to switch the immersive status bar style.
 */
package com.quasavex.assistantphone.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.view.CommonWebViewFrameLayout
import app.assistant.ui.CommonWebViewFinishListener
import org.json.JSONObject

open class CommonWebViewActivity : BaseActivity() {

    var webViewContainer: CommonWebViewFrameLayout? = null
    var actionBarContainer: RelativeLayout? = null
    private var backButton: ImageView? = null
    var backPressedHandled = false
    private val jsBridgeModules = ArrayList<Any>()
    override fun initViews() {
        val llRoot = findViewById<LinearLayoutCompat>(R.id.common_root_view)
        webViewContainer = findViewById(R.id.container)
        actionBarContainer = findViewById(R.id.action_bar_container)
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The lookup is typed nullable, so a layout without iv_back_button leaves backButton null
        // and sets no listener.
        backButton = findViewById<ImageView?>(R.id.iv_back_button)?.apply {
            setOnClickListener(CommonWebViewFinishListener(this@CommonWebViewActivity))
        }
    }

    fun applyWindowStyle(isBlack: Boolean) = setStatusBarImmersive(isBlack)

    override fun getLayoutId(): Int {
        return R.layout.activity_layout_common_webview
    }

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        for (module in jsBridgeModules) {
            // If there is no web view, continue moves on to the next module instead of stopping,
            // so every module is skipped without an unregister call.
            val webView = webViewContainer?.webView ?: continue
            JsBridgeManager.unregisterJsBridgeWithWebView(module, webView)
        }
    }

    override fun onPause() {
        super.onPause()
        // Sends viewDisappeared with a payload of code 1 after super.onPause; nothing is sent when
        // the container or its web view is null.
        val data = JSONObject()
        data.put("code", 1)
        var webView = webViewContainer?.webView
        if (webView != null) {
            JsbridgeEventHelper.sendEvent(
                "viewDisappeared",
                data,
                webView
            )
        }
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.CommonWebViewActivity", "onResume", true)
        super.onResume()
        // Mirrors onPause: viewAppeared with the same code 1 payload, sent only when a web view is
        // present, between the onResume traces.
        val data = JSONObject()
        data.put("code", 1)
        var webView = webViewContainer?.webView
        if (webView != null) {
            JsbridgeEventHelper.sendEvent(
                "viewAppeared",
                data,
                webView
            )
        }
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.CommonWebViewActivity", "onResume", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.CommonWebViewActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.CommonWebViewActivity", "onCreate", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.CommonWebViewActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.CommonWebViewActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.CommonWebViewActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
