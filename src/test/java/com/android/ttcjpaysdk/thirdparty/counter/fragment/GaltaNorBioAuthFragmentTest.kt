package com.android.ttcjpaysdk.thirdparty.counter.fragment

import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.view.View
import app.fingerprint.FingerprintManager2
import cashdesk.sdk.model.CheckoutData
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** Job "turn fingerprint pay back on from the counter's degrade guide": the page over the counter scans a finger and counts each try. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorBioAuthFragmentTest {
    @After
    fun tearDown() {
        CJPayCheckoutCounterActivity.checkoutData = null
        FingerprintManager2.instance.showToastOnFail = true
    }

    @Test
    fun guideScansTheFingerAndCountsEachTry() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val reader = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        reader.setIsHardwareDetected(true)
        reader.setDefaultFingerprints(1)
        TTCJPayUtils.getInstance().setContext(app)
        val counter = Robolectric.buildActivity(CJPayCheckoutCounterActivity::class.java).setup().get()
        CJPayCheckoutCounterActivity.checkoutData = CheckoutData().apply {
            user_info.uid = "u1"
            trade_info.trade_no = "T-BIO-1"
        }
        val guide = GaltaNorBioAuthFragment()
        guide.arguments = Bundle().apply {
            putInt("bio_auth_type", 1)
            putString("fingerprint_degrade_guide_auth_title", "验证指纹以开通")
        }
        counter.supportFragmentManager.beginTransaction().add(counter.panel.id, guide).commitNow()

        // The degrade guide waits on the reader behind its loading, with no toast on a failed scan.
        assertEquals(View.VISIBLE, guide.guideViews!!.loadingLayout.visibility)
        assertFalse(FingerprintManager2.instance.showToastOnFail)
        // The service stand-in's release (initData) stops the scan bindViews started, so the guide is asked again.
        guide.showFingerprintGuide("验证指纹以开通", "wallet_cashier_paying_degrade")
        reader.authenticationFails()
        reader.authenticationSucceeds()
        assertEquals(2, guide.retryCount)
    }
}
