package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity

import android.Manifest
import android.view.View
import app.network.waitOnMainLooper
import app.tracking.HostInfo
import backend.P13Endpoints
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRBankCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The card-bin page's card row: clearing a scanned number takes the scan and its bank away. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorCardBinClearTest {

    @Test
    fun clearingAScannedNumberHidesItsImageAndTheMobileRow() {
        P13Endpoints.reset()
        P13Endpoints.cardBins["622202"] = arrayOf("ICBC", "DEBIT")
        val photo = "card photo bytes".toByteArray()
        P13Endpoints.cardPhotos[P13Endpoints.sha256(photo)] = "6222 0212 3456 7890"
        HostInfo.GaltaNorHostInfoUtils.hostInfo = HostInfo().apply { setRiskInfoParams(mapOf("device" to "d1")) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val page = Robolectric.buildActivity(GaltaNorCardBinActivity::class.java).setup().get()

        page.y.ocrView.performClick()
        val scan = Robolectric.buildActivity(GaltaNorOCRBankCardActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        scan.ocrCodeView!!.onFrame(photo)
        waitOnMainLooper { page.G }
        HostInfo.GaltaNorHostInfoUtils.hostInfo = null
        assertEquals(View.VISIBLE, page.cardImageView.visibility)

        page.y.inputEdit.requestFocus()
        page.y.closeIcon.performClick()
        assertEquals("", page.y.inputEdit.text.toString())
        assertEquals(View.GONE, page.cardImageView.visibility)
        assertFalse(page.m2())
    }
}
