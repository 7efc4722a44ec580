package com.quasavex.assistantphone.ui

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.quasavex.assistantphone.net.ForumUrls
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The offline-store map page: with location allowed, a forum path is loaded in its own web view. */
@RunWith(RobolectricTestRunner::class)
class WebForMapActivityTest {

    @Test
    fun aForumPathLoadsInThePage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val intent = Intent(app, WebForMapActivity::class.java).putExtra("CURRENT_URL", "dealers")

        val controller = Robolectric.buildActivity(WebForMapActivity::class.java, intent)
        // The page draws its own bar: its manifest entry (not in the shared manifest yet) gives it a theme without one.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val page = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ForumUrls.buildUrl("dealers"), shadowOf(page.mapWebView.webView).lastLoadedUrl)
    }

    @Test
    fun aForumPathJoinsTheBaseWithOneSlash() {
        assertEquals(ForumUrls.baseUrl() + "dealers", ForumUrls.buildUrl("dealers"))
        assertEquals(ForumUrls.baseUrl() + "dealers", ForumUrls.buildUrl("/dealers"))
    }
}
