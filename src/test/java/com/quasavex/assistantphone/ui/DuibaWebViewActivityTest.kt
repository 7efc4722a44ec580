package com.quasavex.assistantphone.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.account.sdk.login.ui.XAccountHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The points mall: a signed-in user gets the mall's sign-in-free link from the forum server and the page opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class DuibaWebViewActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun signedInUserSeesTheMallLinkOpened() {
        FirstStart.agree()
        AccountTestSupport.logInAs("13900139301")
        val page = Robolectric.buildActivity(DuibaWebViewActivity::class.java, Intent(app, DuibaWebViewActivity::class.java)).setup().get()
        var loaded: String? = null
        waitUntil { loaded = shadowOf(page.picoWebView.webView).lastLoadedUrl; loaded != null }

        val link = Uri.parse(loaded)
        assertEquals("/duiba/mall", link.path)
        assertEquals("YOUR_APP_ID", link.getQueryParameter("app_id"))
        assertNotNull(link.getQueryParameter("ticket"))
    }

    @Test
    fun signedOutUserSignsInBeforeTheLinkIsAskedFor() {
        FirstStart.agreeAndClearStarts()
        val page = Robolectric.buildActivity(DuibaWebViewActivity::class.java, Intent(app, DuibaWebViewActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(XAccountHostActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(shadowOf(page.picoWebView.webView).lastLoadedUrl)

        // The sign-in succeeds: now the link is asked for and opened.
        AccountTestSupport.logInAs("13900139302")
        var loaded: String? = null
        waitUntil { loaded = shadowOf(page.picoWebView.webView).lastLoadedUrl; loaded != null }
        assertEquals("/duiba/mall", Uri.parse(loaded).path)
    }
}
