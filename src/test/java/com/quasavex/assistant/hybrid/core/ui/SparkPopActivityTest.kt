package com.quasavex.assistant.hybrid.core.ui

import org.junit.Before
import com.quasavex.assistantphone.ui.FirstStart
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.hybrid.spark.page.SparkPopup
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job: a popup page (route //webview_popup?url=…) opens through the app's router and shows its url in a web view. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class SparkPopActivityTest {
    /** The user agrees in the first start's consent dialog (the app then starts what waits for consent). */
    @Before
    fun agree() {
        FirstStart.agree()
    }


    @Test
    fun popupRouteShowsThePageAndClosingItFinishesTheActivity() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val url = "https://m.vendor-one.example/event.html"
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(ServiceManager.getService(IUriService::class.java).handleSchema(page, "pico8641://webview_popup?url=" + Uri.encode(url)))
        val activity = Robolectric.buildActivity(SparkPopActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val popup = activity.supportFragmentManager.findFragmentByTag("SparkPopup") as SparkPopup
        assertEquals(url, shadowOf(popup.sparkView!!.kitView as WebKitView).lastLoadedUrl)
        // Without a height the popup opens fully expanded, peek one pixel below its drag height.
        assertEquals(popup.behavior.dragHeight - 1, popup.behavior.peekHeight)

        popup.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
