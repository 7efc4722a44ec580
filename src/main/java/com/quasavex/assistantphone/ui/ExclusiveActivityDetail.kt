package com.quasavex.assistantphone.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.assistant.ui.WebInitHost
import com.quasavex.assistant.hybrid.ui.PicoWebView

/**
 * An exclusive activity's page (the check-in page of "open_url") in the app's web view; the page
 * asks the app for the user's session through the web view's exclusive-activity calls.
 */
class ExclusiveActivityDetail : AppCompatActivity() {
    @JvmField
    var webView: PicoWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = PicoWebView(this)
        web.exclusiveActivityHost = WebInitHost(this)
        webView = web
        setContentView(web.getRootView())
        web.loadUrl(intent.getStringExtra("open_url"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
