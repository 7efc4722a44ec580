package com.quasavex.assistantphone.ui

import android.app.Application
import backend.LocalBackend
import com.bytedance.mpaas.app.LaunchApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The schema router's fallback page (a CommonWebViewActivity) opens a web URL and shows it in its WebView. */
@RunWith(RobolectricTestRunner::class)
class RouteFailWebViewActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun webUrlOpensTheFallbackPageAndLoadsIt() {
        LaunchApplication.sApplication = app
        val url = LocalBackend.start() + "/update"

        assertTrue(RouteFailWebViewActivity.startIfWebUrl(app, url))
        val intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(RouteFailWebViewActivity::class.java, intent).setup().get()

        assertEquals(url, shadowOf(page.webViewContainer!!.webView).lastLoadedUrl)
    }
}
