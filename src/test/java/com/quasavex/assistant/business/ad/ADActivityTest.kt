package com.quasavex.assistant.business.ad

import android.widget.TextView
import app.ad.manager.AdCacheManager
import app.network.waitOnMainLooper
import backend.LocalBackend
import backend.HybridResourceEndpoints
import backend.PushAllianceEndpoints
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The splash ad page: the ad counts its skip button down and closes, or closes on skip; once the marketing server holds no ad (the page's own query of a rotating ad hears so), the page closes before showing. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class ADActivityTest {

    @After
    fun serverHoldsNoAd() = PushAllianceEndpoints.putResource("298", null)

    @Test
    fun adCountsDownOrSkipsAndNoAdClosesAtOnce() {
        // A rotating (dynamic) ad on the marketing server; consent sends the query and the app downloads it.
        HybridResourceEndpoints.publish("/obj/ad/rotating.png", "image/png", byteArrayOf(1, 2, 3), 60)
        PushAllianceEndpoints.putResource("298", JSONObject().put("display_type", 5).put("is_dynamic", true).put("asset_list",
            JSONArray().put(JSONObject().put("id", "8").put("name", "Rotating").put("time", 2).put("type", "splash:image")
                .put("image", LocalBackend.start() + "/obj/ad/rotating.png"))))
        FirstStart.agree()
        waitOnMainLooper { AdCacheManager.getCachedAd()?.isCached == true }

        val counting = Robolectric.buildActivity(ADActivity::class.java).setup().get()
        val skip = counting.findViewById<TextView>(R.id.ad_jump_out)
        assertEquals("跳过 2s", skip.text.toString())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("跳过 1s", skip.text.toString())
        assertFalse(counting.isFinishing)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(counting.isFinishing)

        // The server drops the ad: the page still shows the cached one, and skip closes it at once.
        PushAllianceEndpoints.putResource("298", null)
        val skipped = Robolectric.buildActivity(ADActivity::class.java).setup().get()
        skipped.findViewById<TextView>(R.id.ad_jump_out).performClick()
        assertTrue(skipped.isFinishing)

        // Its query's empty answer clears the cached ad; the next page closes before showing.
        waitOnMainLooper { AdCacheManager.getCachedAd() == null }
        assertTrue(Robolectric.buildActivity(ADActivity::class.java).setup().get().isFinishing)
    }
}
