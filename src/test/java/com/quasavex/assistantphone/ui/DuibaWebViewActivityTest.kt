package com.quasavex.assistantphone.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.bytedance.account.sdk.login.ui.XAccountHostActivity
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The points mall: a signed-in user gets the mall's sign-in-free link from the forum server and the page opens it. */
@RunWith(RobolectricTestRunner::class)
class DuibaWebViewActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    // The app's schema router (UriServiceImpl) is not in the build yet; the web page only asks it for its host.
    private val uriService = object : IUriService {
        override fun getHostSchema() = "vendor8641"
        override fun handleSchema(context: Context, bundle: String): Boolean = false
        override fun handlerHttp(context: Context, bundle: String): Boolean = false
    }

    @After
    fun tearDown() = ServiceManager.unregisterService(IUriService::class.java, uriService)

    @Before
    fun setUp() {
        ServiceManager.registerService(IUriService::class.java, uriService)
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun signedInUserSeesTheMallLinkOpened() {
        AccountTestSupport.logInAs("+8613800000707")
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
        val page = Robolectric.buildActivity(DuibaWebViewActivity::class.java, Intent(app, DuibaWebViewActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(XAccountHostActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(shadowOf(page.picoWebView.webView).lastLoadedUrl)

        // The sign-in succeeds: now the link is asked for and opened.
        AccountTestSupport.logInAs("+8613800000708")
        var loaded: String? = null
        waitUntil { loaded = shadowOf(page.picoWebView.webView).lastLoadedUrl; loaded != null }
        assertEquals("/duiba/mall", Uri.parse(loaded).path)
    }
}
