package com.quasavex.assistantphone.ui

import android.content.Intent
import android.os.Looper
import backend.P23Endpoints
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExclusiveShareCardTest {
    @Test
    fun thePageShareCallDrawsTheCardAndOpensTheShareSheetWithItsPicture() {
        P23Endpoints.reset()
        P23Endpoints.setPunchShare("act1", "aw1", JSONObject().put("clock_in_nums", 180).put("award_type", 0).put("app_numbers", 3))
        val intent = Intent(RuntimeEnvironment.getApplication(), ExclusiveActivityDetail::class.java)
            .putExtra("open_url", "about:blank")
        val activity = Robolectric.buildActivity(ExclusiveActivityDetail::class.java, intent).setup().get()

        activity.webView!!.exclusiveActivityShared("act1", "aw1")
        var tries = 0
        while (activity.shareViewDialog == null && tries++ < 200) {
            Thread.sleep(25)
            ShadowLooper.idleMainLooper()
        }
        ShadowLooper.idleMainLooper()
        val card = activity.shareViewDialog!!
        assertEquals("180", card.daysText.text.toString())
        assertEquals("3", card.pCountsText.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertTrue(activity.shareDialog!!.isAdded)
    }
}
