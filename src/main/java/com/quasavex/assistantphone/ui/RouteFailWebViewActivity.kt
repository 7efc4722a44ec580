/*
 * Shows an http or https address in a web view and lets the loaded page ask the app to check for a
 * new version. startIfWebUrl is the entry point: it starts this activity with the address stored
 * under key_open_url. onCreate registers a CheckUpdateBridgeMethod and two protected JS events on
 * the web view. It then loads the address, or shows the error layout when no network is available.
 * When prepare runs, it finds the root view and calls checkNewVersion, which shows a loading
 * dialog and posts a RouteFailUpdateRunnable one second later.
 */
package com.quasavex.assistantphone.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.quasavex.assistantphone.R

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.sdk.bridge.js.JsBridgeManager

import app.bridge.download.CheckUpdateBridgeMethod
import app.assistant.ui.RouteFailUpdateRunnable
import app.ui.loading.LoadingDialogHelper
import app.network.util.NetworkUtils2

class RouteFailWebViewActivity : CommonWebViewActivity() {

  companion object {
    @JvmStatic
    fun startIfWebUrl(context: Context, url: String): Boolean {
      // Empty input starts nothing and returns false.
      if (TextUtils.isEmpty(url)) {
        return false
      }
      // Only these two prefixes are accepted; any other scheme returns false without starting
      // anything.
      if (url.startsWith("http://") || url.startsWith("https://")) {
        val intent = Intent(context, RouteFailWebViewActivity::class.java).apply {
          putExtra("key_open_url", url)
          // NEW_TASK lets a context that is not an activity start this screen.
          flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
        return true
      }
      return false
    }
  }

  @JvmField
  var loadingDialogHelper: LoadingDialogHelper? = null

  /**
   * Looked up again on each access, and null while common_root_view is not in the content view.
   */
  private val rootView: View?
    get() = findViewById(R.id.common_root_view)

  val jsBridgeModule = object : CheckUpdateBridgeMethod() {
    override fun prepare() {
      // If the root view is not found, prepare does nothing.
      rootView?.apply {
        checkNewVersion(this)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onCreate", true)
    super.onCreate(savedInstanceState)
    System.currentTimeMillis()
    webViewContainer?.apply {
      webView?.let {
        JsBridgeManager.registerJsBridgeWithWebView(jsBridgeModule, it)
      }
      JsBridgeManager.registerJsEvent("viewAppeared", "protected")
      JsBridgeManager.registerJsEvent("viewDisappeared", "protected")
    }
    // A missing extra skips loading entirely, and an empty one is logged but not loaded.
    val loadUrl = intent.getStringExtra("key_open_url")
    if (loadUrl != null) {
      webViewContainer?.apply {
        Logger.i("CommonWebViewFrameLayout", "load# --$loadUrl")
        if (loadUrl.isNotEmpty()) {
          if (!NetworkUtils2.isNetworkAvailable()) {
            errorLayout?.visibility = View.VISIBLE
          } else {
            // The user agent is set before loadUrl, so the first request already carries it.
            webView?.settings?.userAgentString = appUserAgent
            webView?.loadUrl(loadUrl)
          }
        }
      }
    }
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onCreate", false)
  }

  fun checkNewVersion(view: View) {
    // The helper is created once and then reused, and a dialog that is already showing is not
    // shown again, so repeated calls do not stack dialogs.
    if (loadingDialogHelper == null) {
      loadingDialogHelper = LoadingDialogHelper(this@RouteFailWebViewActivity)
    }
    loadingDialogHelper?.apply {
      if (!isDialogShowing()) {
        showDialog()
      }
    }

    // The runnable receives this activity and runs about 1000 ms later on the UI thread.
    view.postDelayed(
      RouteFailUpdateRunnable(this),
      1000L
    )
  }

  override fun onResume() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onResume", true)
    super.onResume()
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onResume", false)
  }

  override fun onStart() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onStart", true)
    super.onStart()
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onStart", false)
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onWindowFocusChanged", true)
    super.onWindowFocusChanged(hasFocus)
  }
}
