package com.quasavex.assistant.business.ad

import android.view.View
import app.ad.manager.AdCacheManager
import app.network.waitOnMainLooper
import backend.LocalBackend
import backend.PushAllianceEndpoints
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** A picture put on the object store is downloaded by the marketing query after consent and shown on the ad page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class MarketingPictureTest {

    @After
    fun serverHoldsNoAd() = PushAllianceEndpoints.putResource("298", null)

    @Test
    fun aPictureOnTheObjectStoreIsShownAsTheAd() {
        // The marketing picture is put on the object store with its type; the marketing server's ad points at it.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", it) }
        val url = LocalBackend.start() + "/oss/marketing/summer.png"
        OkHttpClient().newCall(Request.Builder().url(url)
            .put(RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build()).execute().close()
        PushAllianceEndpoints.putResource("298", JSONObject().put("display_type", 5).put("asset_list", JSONArray().put(JSONObject()
            .put("id", "9").put("name", "Summer").put("time", 2).put("type", "splash:image").put("image", url))))
        FirstStart.agree()
        waitOnMainLooper { AdCacheManager.getCachedAd()?.isCached == true }

        // The ad page shows the picture kept from the store.
        val ad = Robolectric.buildActivity(ADActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.ad_image_view).visibility)
        assertArrayEquals(png.toByteArray(), AdCacheManager.getAdCacheFile(ad, AdCacheManager.getCachedAd())!!.readBytes())
    }
}
