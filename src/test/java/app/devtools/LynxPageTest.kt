package app.devtools

import org.junit.Before
import com.quasavex.assistantphone.ui.FirstStart
import android.net.Uri
import backend.LocalBackend
import backend.HybridResourceEndpoints
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.base.IPerformanceView
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job: an app Lynx page (scheme://lynxview_page?surl=…) opens in the Spark container and gets its template from the CDN. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class LynxPageTest {
    /** The user agrees in the first start's consent dialog (the app then starts what waits for consent). */
    @Before
    fun agree() {
        FirstStart.agree()
    }

    private val app = RuntimeEnvironment.getApplication() as MyApplication

    private fun open(template: String): SparkActivity {
        HybridManager.openLynxPage(app, "pico8641://lynxview_page?surl=" + Uri.encode(template) + "&hide_nav_bar=1")
        return Robolectric.buildActivity(SparkActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun storePageTemplateComesFromTheNetworkThenFromTheCache() {
        val path = "/obj/gecko-internal/pico/hybrid/lynx/store/pages/home/template.js"
        val template = LocalBackend.start() + path
        HybridResourceEndpoints.publish(path, "application/javascript", "v1".toByteArray(), 60)

        val first = open(template)
        assertEquals(IPerformanceView.LoadStatus.SUCCESS, first.sparkView!!.loadStatus)
        assertEquals("v1", String((first.sparkView!!.kitView as LynxKitView).template!!))

        // Still fresh in the cache: a second open does not see the new upload.
        HybridResourceEndpoints.publish(path, "application/javascript", "v2".toByteArray(), 60)
        val second = open(template)
        assertEquals("v1", String((second.sparkView!!.kitView as LynxKitView).template!!))
    }
}
