package com.bytedance.quasavex.toplayer.main.tabs.store

import android.content.Intent
import android.net.Uri
import android.os.Looper
import backend.LocalBackend
import backend.HybridResourceEndpoints
import com.bytedance.forest.model.ForestNetAPI
import com.bytedance.forest.pollyfill.TTNetDepender
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.base.IPerformanceView
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Job: the store deep link opens the main screen on its Store tab, whose Lynx store home gets its template from the CDN. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class StoreTabTest {
    @After
    fun tearDown() {
        TTNetDepender.netAPI = ForestNetAPI.INSTANCE
    }

    @Test
    fun storeLinkOpensTheStoreTabWithItsHomeTemplate() {
        // A first start: the user agrees, and the app starts what waits for consent (the hybrid containers).
        FirstStart.agreeAndClearStarts()
        val base = LocalBackend.start()
        HybridResourceEndpoints.publish("/obj/byte-gurd-source/pico/hybrid/lynx/store/pages/home/template.js", "application/javascript", "store home".toByteArray(), 60)
        // The CDN host is the local backend here.
        TTNetDepender.netAPI = object : ForestNetAPI() {
            override fun execute(request: HttpRequest) = super.execute(HttpRequest(request.url.replace("https://cdn.example", base), request.headers))
        }

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("pico8641://assistant/main_page_store?tab=games"))
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val page = main.fragments.filterIsInstance<StoreTabPage>().single()
        assertEquals(main.fragments.indexOf(page), main.currentIndex)
        val store = page.childFragmentManager.findFragmentByTag("LynxStoreFragment") as StoreFragment
        assertEquals(IPerformanceView.LoadStatus.SUCCESS, store.sparkView!!.loadStatus)
        assertEquals("store home", String((store.sparkView!!.kitView as LynxKitView).template!!))
    }
}
