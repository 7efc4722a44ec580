package com.bytedance.hybrid.spark

import android.app.Application
import android.net.Uri
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.lynx.hybrid.HybridConfig
import com.bytedance.lynx.hybrid.HybridKit
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.base.BaseInfoConfig
import com.bytedance.lynx.hybrid.base.IPerformanceView
import com.bytedance.lynx.hybrid.init.LynxConfig
import com.bytedance.lynx.hybrid.resource.HybridResourceService
import com.bytedance.lynx.hybrid.resource.config.HybridResourceConfig
import com.bytedance.lynx.hybrid.resourcex.ResourceWrapper
import com.bytedance.lynx.hybrid.webkit.WebKitView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A hybrid page opened through Spark shows in its container: a web page in a web view, a Lynx page in a Lynx view. */
@RunWith(RobolectricTestRunner::class)
class SparkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var offline: File

    @Before
    fun setUp() {
        offline = File(app.cacheDir, "offline")
        File(offline, "ak/store/home.js").apply { parentFile!!.mkdirs() }.writeBytes(TEMPLATE)
        val resources = HybridResourceConfig(dftGeckoCfg = HybridResourceConfig.GeckoConfig("ak", offline))
        HybridKit.init(app)
        HybridKit.setHybridConfig(HybridConfig.build(BaseInfoConfig("cn", "1", "1.0", "did", false)) {
            setLynxConfig(LynxConfig(app))
            setResourceConfig(resources)
        }, app)
        ResourceWrapper.defaultService = HybridResourceService(app, resources)
    }

    @After
    fun tearDown() {
        ResourceWrapper.defaultService = null
        offline.deleteRecursively()
    }

    private fun open(url: String): SparkActivity {
        Spark.build(app, SparkContext().withUrl(url)).navigate()
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(SparkActivity::class.java, intent).setup().get()
    }

    @Test
    fun webPageOpensInWebView() {
        val activity = open("pico://webview_page?url=" + Uri.encode("https://m.example.com/home.html"))
        val view = activity.sparkView!!.kitView as WebKitView

        assertEquals("https://m.example.com/home.html", shadowOf(view).lastLoadedUrl)
        view.extendableWebViewClient.onPageFinished(view, "https://m.example.com/home.html")
        assertEquals(IPerformanceView.LoadStatus.SUCCESS, activity.sparkView!!.loadStatus)
    }

    @Test
    fun lynxPageRendersTemplateFromOfflinePackage() {
        val template = "https://cdn.example/obj/store/home.js?channel=store&bundle=home.js"
        val activity = open("spark://lynxview?url=" + Uri.encode(template))
        val view = activity.sparkView!!.kitView as LynxKitView

        assertArrayEquals(TEMPLATE, view.template)
        assertEquals(IPerformanceView.LoadStatus.SUCCESS, activity.sparkView!!.loadStatus)
    }

    @Test
    fun failingLynxPageFallsBackToItsWebUrl() {
        val template = "https://cdn.example/obj/store/missing.js?channel=store&bundle=missing.js"
        val fallback = "https://m.example.com/fallback.html"
        val activity = open("spark://lynxview?url=" + Uri.encode(template) + "&fallback_url=" + Uri.encode(fallback))
        val view = activity.sparkView!!.kitView as WebKitView

        assertEquals(fallback, shadowOf(view).lastLoadedUrl)
    }

    companion object {
        val TEMPLATE = "lynx-template-bytes".toByteArray()
    }
}
