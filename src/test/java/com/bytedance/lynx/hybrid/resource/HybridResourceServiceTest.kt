package com.bytedance.lynx.hybrid.resource

import android.app.Application
import backend.LocalBackend
import backend.HybridResourceEndpoints
import com.bytedance.forest.utils.ResponseCacheManager
import com.bytedance.lynx.hybrid.resource.config.HybridResourceConfig
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** A page's resource comes from its offline package when there, else from the network through the disk cache. */
@RunWith(RobolectricTestRunner::class)
class HybridResourceServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var root: File
    private lateinit var service: HybridResourceService
    private lateinit var base: String

    @Before
    fun setUp() {
        root = File(app.cacheDir, "res-test").apply { deleteRecursively() }
        File(root, "offline/ak/home/main.js").apply { parentFile!!.mkdirs() }.writeText("offline main")
        ResponseCacheManager.cacheDir = File(root, "http-cache")
        service = HybridResourceService(app, HybridResourceConfig(dftGeckoCfg = HybridResourceConfig.GeckoConfig("ak", File(root, "offline"))))
        base = LocalBackend.start()
    }

    @After
    fun tearDown() {
        root.deleteRecursively()
    }

    private fun load(url: String) = service.loadSync(url, TaskConfig("ak"))

    @Test
    fun packagedResourceComesFromOfflinePackage() {
        val info = load("$base/obj/pico/home/main.js?channel=home&bundle=main.js")

        assertEquals("gecko", info.from)
        assertEquals("offline main", String(info.provideBytes()!!))
    }

    @Test
    fun networkResourceIsCachedAndServedFromCache() {
        HybridResourceEndpoints.publish("/obj/pico/lib/a.js", "application/javascript", "v1".toByteArray(), 60)

        val first = load("$base/obj/pico/lib/a.js")
        val second = load("$base/obj/pico/lib/a.js")

        assertEquals("cdn", first.from)
        assertFalse(first.isCache)
        assertTrue(second.isCache)
        assertEquals("v1", String(second.provideBytes()!!))
    }

    @Test
    fun staleCacheIsRevalidatedAndReplacedWhenChanged() {
        HybridResourceEndpoints.publish("/obj/pico/lib/b.js", "application/javascript", "v1".toByteArray(), 0)
        load("$base/obj/pico/lib/b.js")

        val unchanged = load("$base/obj/pico/lib/b.js")
        HybridResourceEndpoints.publish("/obj/pico/lib/b.js", "application/javascript", "v2".toByteArray(), 0)
        val changed = load("$base/obj/pico/lib/b.js")

        assertTrue(unchanged.isCache)
        assertEquals(304, unchanged.statusCode)
        assertFalse(changed.isCache)
        assertEquals("v2", String(changed.provideBytes()!!))
    }

    @Test(expected = IllegalStateException::class)
    fun missingResourceFailsEveryLoader() {
        load("$base/obj/pico/lib/none.js")
    }
}
