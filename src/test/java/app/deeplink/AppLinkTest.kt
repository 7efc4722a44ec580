package app.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** App links: the main screen hands a link of an app link host to the deep link SDK, which opens its schema in the app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class AppLinkTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The app's start registers the deep link SDK; the user agrees on a first start. */
    @Before
    fun firstStartAgrees() {
        FirstStart.agreeAndClearStarts()
    }

    @Test
    fun shareLinkOpensItsSchemaInTheApp() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val schema = "vendor8641://assistant/user_homepage?uid=42"
        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/s?scheme=" + Uri.encode(schema))))
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(schema, opened.dataString)
        assertEquals(app.packageName, opened.`package`)
    }

    @Test
    fun linkOfAnotherHostOpensNothing() {
        // Without an online list the callback's own host counts; any other host is turned away.
        AppLinkSchemaResolver().consume(app, Uri.parse("https://other.example/s?scheme=vendor8641%3A%2F%2Fx"), false)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        AppLinkSchemaResolver().consume(app, Uri.parse("https://share.example/s?scheme=vendor8641%3A%2F%2Fx"), false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("vendor8641://x", shadowOf(app).nextStartedActivity.dataString)
    }
}
