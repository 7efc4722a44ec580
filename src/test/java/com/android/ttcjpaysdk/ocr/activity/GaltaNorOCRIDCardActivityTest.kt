package com.android.ttcjpaysdk.ocr.activity

import android.Manifest
import android.os.Looper
import app.network.waitOnMainLooper
import backend.P13Endpoints
import backend.PayGateway
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayOCRService
import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Real-name check by ID card: both sides are scanned and uploaded, then submitted as the user's real-name record. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorOCRIDCardActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val answers = ArrayList<String>()
    private val callback = ICJPayServiceRetCallBack { result, _ -> answers.add(result) }
    private val front = "front of zhang's card".toByteArray()
    private val back = "back of zhang's card".toByteArray()

    @Before
    fun setUp() {
        P13Endpoints.reset()
        PayGateway.answered.clear()
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        P13Endpoints.idPhotos[P13Endpoints.sha256(front)] = arrayOf("id_photo_front", "张三", "110101199003077777")
    }

    @After
    fun tearDown() = P13Endpoints.reset()

    private fun scanPage(): GaltaNorOCRIDCardActivity {
        val service = GaltaNorServiceManager.getInstance().getIService(ICJPayOCRService::class.java)
        service.startOCRForIdCard(context, "m1", "a1", 0, "", "", null, callback)
        return Robolectric.buildActivity(GaltaNorOCRIDCardActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
    }

    /** Uploads one frame and waits for the server's answer to reach the page. */
    private fun capture(page: GaltaNorOCRIDCardActivity, frame: ByteArray, uploads: Int) {
        page.ocrCodeView!!.onFrame(frame)
        waitOnMainLooper { PayGateway.answered.size >= uploads }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bothSidesMakeTheRealNameRecord() {
        P13Endpoints.idPhotos[P13Endpoints.sha256(back)] = arrayOf("id_photo_back", "张三", "110101199003077777")
        val page = scanPage()

        capture(page, front, 1)
        assertEquals("id_photo_back", page.currentSide)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        capture(page, back, 3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(listOf("0"), answers)
        assertEquals("张三", P13Endpoints.realName)
        assertEquals("110101199003077777", P13Endpoints.idNumber)
        assertTrue(page.isFinishing)
    }

    @Test
    fun sidesOfTwoCardsAreRefused() {
        P13Endpoints.idPhotos[P13Endpoints.sha256(back)] = arrayOf("id_photo_back", "李四", "110101198001011234")
        val page = scanPage()

        capture(page, front, 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        capture(page, back, 3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(listOf("3"), answers)
        assertNull(P13Endpoints.realName)
        assertTrue(page.isFinishing)
    }
}
