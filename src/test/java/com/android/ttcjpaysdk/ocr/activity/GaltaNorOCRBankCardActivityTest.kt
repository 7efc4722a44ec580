package com.android.ttcjpaysdk.ocr.activity

import android.Manifest
import android.os.Looper
import app.network.waitOnMainLooper
import backend.P13Endpoints
import backend.PayGateway
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayOCRService
import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Bind card: scan the card. The camera's frame goes to the pay server's recognizer; a card number within the rule goes back to the caller. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorOCRBankCardActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val answers = ArrayList<String>()
    private val callback = ICJPayServiceRetCallBack { result, _ -> answers.add(result) }
    private val photo = "card photo bytes".toByteArray()

    @Before
    fun setUp() {
        P13Endpoints.reset()
        PayGateway.answered.clear()
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = P13Endpoints.reset()

    private fun scanPage(rule: String): GaltaNorOCRBankCardActivity {
        val service = GaltaNorServiceManager.getInstance().getIService(ICJPayOCRService::class.java)
        service.startOCR(context, "m1", "a1", rule, "", "", null, callback)
        val intent = shadowOf(context).nextStartedActivity
        return Robolectric.buildActivity(GaltaNorOCRBankCardActivity::class.java, intent).setup().get()
    }

    @Test
    fun scannedCardNumberGoesBackToTheCaller() {
        P13Endpoints.cardPhotos[P13Endpoints.sha256(photo)] = "6222 0202 0202 0202"
        val page = scanPage("{\"min_length\":13,\"max_length\":23}")

        assertTrue(page.ocrCodeView!!.onFrame(photo))
        waitOnMainLooper { answers.isNotEmpty() }

        val result = JSONObject(answers.single())
        assertEquals("0", result.getString("type"))
        assertEquals("6222 0202 0202 0202", result.getString("result"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun unknownOrTooShortCardKeepsScanning() {
        P13Endpoints.cardPhotos[P13Endpoints.sha256(photo)] = "1234 5678"
        val page = scanPage("{\"min_length\":13,\"max_length\":23}")

        page.ocrCodeView!!.onFrame("some other picture".toByteArray())
        page.ocrCodeView!!.onFrame(photo)
        waitOnMainLooper { PayGateway.answered.count { it == "bytepay.member_product.get_card_no_by_ocr" } == 2 }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<String>(), answers)
        assertFalse(page.isFinishing)
    }
}
