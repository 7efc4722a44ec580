package com.quasavex.assistant.business.ad

import android.widget.TextView
import com.bytedance.mediachooser.MediaChooser
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The splash ad: a cached image ad counts its skip button down and closes, or closes on skip. */
@RunWith(RobolectricTestRunner::class)
class ADActivityTest {
    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // What the application sets up before any screen (the start's registrations).
        LaunchApplication.sApplication = app
        ServiceRegistrations.registerAll()
        ServiceManager.registerService(AppInfoProvider::class.java, AppInfo.getInstatnce())
        MediaChooser.init(app)
    }

    private fun cacheAd(json: String?) {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_ad_data", 0).edit()
            .putString("key_ad_bean", json).commit()
    }

    @Test
    fun cachedImageAdCountsDownThenCloses() {
        cacheAd("""{"id":"7","type":"image","url":"http://127.0.0.1:9/ad.png","time":2}""")
        val activity = Robolectric.buildActivity(ADActivity::class.java).setup().get()
        val skip = activity.findViewById<TextView>(R.id.ad_jump_out)
        assertEquals("跳过 2s", skip.text.toString())

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("跳过 1s", skip.text.toString())
        assertFalse(activity.isFinishing)

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipClosesAtOnceAndNoAdClosesBeforeShowing() {
        cacheAd("""{"id":"7","type":"image","url":"http://127.0.0.1:9/ad.png","time":5}""")
        val shown = Robolectric.buildActivity(ADActivity::class.java).setup().get()
        shown.findViewById<TextView>(R.id.ad_jump_out).performClick()
        assertTrue(shown.isFinishing)

        cacheAd(null)
        val none = Robolectric.buildActivity(ADActivity::class.java).setup().get()
        assertTrue(none.isFinishing)
    }
}
