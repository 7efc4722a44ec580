/*
 * Routes //assistant/duiba_page to a WebActivity. On creation and on each new intent, it shows
 * loading and asks the bbs service for an avoid-login URL, handing the async result to a
 * DuibaUrlObserver bound to this activity. The request is made only for a logged-in session, so a
 * logged-out user goes through the login flow first.
 */
package com.quasavex.assistantphone.ui

import android.content.Intent
import android.os.Bundle
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.quasavex.apilayer.login.LoginFlowListener
import com.bytedance.router.annotation.RouteUri
import app.core2.UserSession
import app.media.util.ServiceFactory
import app.assistant.ui.DuibaUrlObserver
import app.support.common.util.CommonUtils

@RouteUri("//assistant/duiba_page")
class DuibaWebViewActivity : WebActivity() {

    /**
     * Each new intent that reaches this activity repeats the login check and the URL request.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadAvoidLoginUrl()
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.DuibaWebViewActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.DuibaWebViewActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.DuibaWebViewActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.DuibaWebViewActivity", "onStart", false)
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.DuibaWebViewActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    private fun loadAvoidLoginUrl() {
        showLoading()
        // When logged out, this listener issues the request only from onLoginSuccess, so the
        // request is not made unless that callback runs.
        if (!UserSession.getInstance().isLoggedIn()) {
            CommonUtils.startLoginFlow(
                object : LoginFlowListener {
                    override fun onLoginSuccess() {
                        CommonUtils.subscribeAsync(
                            ServiceFactory.getBbsService().avoidloginurl(),
                            DuibaUrlObserver(
                                this@DuibaWebViewActivity
                            )
                        )
                    }
                }
            )
        } else {
            // When already logged in, the same request and observer are used directly, with no
            // login step.
            CommonUtils.subscribeAsync(
                ServiceFactory.getBbsService().avoidloginurl(),
                DuibaUrlObserver(
                    this@DuibaWebViewActivity
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.DuibaWebViewActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so showLoading and the request act on an already created base
        // activity.
        loadAvoidLoginUrl()
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.DuibaWebViewActivity", "onCreate", false)
    }
}
