package com.quasavex.assistant.business.ad

import android.content.Intent
import android.os.Looper
import android.view.View
import app.ad.manager.AdCacheManager
import app.network.waitOnMainLooper
import backend.LocalBackend
import backend.HybridResourceEndpoints
import backend.PushAllianceEndpoints
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.ui.SplashActivity
import com.quasavex.assistantphone.ui.WebActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Splash ad: the marketing query sent after consent brings an ad, which the app downloads; a later launcher start goes from the splash through the main screen to the ad page, whose "View details" opens the ad's page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class SplashAdStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun serverHoldsNoAd() = PushAllianceEndpoints.putResource("298", null)

    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun adFromTheMarketingQueryShowsOnALaterLauncherStart() {
        // The ad (resource 298 in a release start), its image served by the backend.
        HybridResourceEndpoints.publish("/obj/ad/spring.png", "image/png", byteArrayOf(1, 2, 3), 60)
        val page = "https://www.vendor-one.example/spring-sale"
        PushAllianceEndpoints.putResource("298", JSONObject().put("display_type", 5).put("asset_list", JSONArray().put(JSONObject()
            .put("id", "7").put("name", "Spring sale").put("image", LocalBackend.start() + "/obj/ad/spring.png")
            .put("time", 2).put("type", "splash:image").put("redirect_type", "out:5").put("redirect_value", page))))

        // The first start: consent sends the query and the app downloads the ad; the splash starts again, past consent,
        // and opens the main screen at once (this first consented start marks the starts after it as later ones).
        val again = shadowOf(FirstStart.agree()).nextStartedActivity
        waitOnMainLooper { AdCacheManager.getCachedAd()?.isCached == true }
        Robolectric.buildActivity(SplashActivity::class.java, again).setup()
        started()

        // A later launcher start shows the ad over the main screen.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Robolectric.buildActivity(MainActivity::class.java, started().single()).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val toAd = started().single { it.component?.className == ADActivity::class.java.name }

        // "View details": the main screen opens the ad's page.
        val ad = Robolectric.buildActivity(ADActivity::class.java, toAd).setup().get()
        ad.findViewById<View>(R.id.bottom_start_ad).performClick()
        Robolectric.buildActivity(MainActivity::class.java, started().single()).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val web = started().single()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(page, web.getStringExtra("url"))
    }
}
