package com.android.ttcjpaysdk.thirdparty.verify.view

import android.os.Looper
import cashdesk.sdk.model.CheckoutData
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The full-screen SMS page tells the user when the network fails. */
@RunWith(RobolectricTestRunner::class)
class VerifySmsFullFragmentTest {

    @Test
    fun aNetworkErrorShowsTheRetryDialog() {
        CJPayCheckoutCounterActivity.checkoutData = CheckoutData()
        val page = Robolectric.buildActivity(CJPayCheckoutCounterActivity::class.java).setup().get()
        val sms = VerifySmsFullFragment()
        page.supportFragmentManager.beginTransaction().add(android.R.id.content, sms).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        sms.showNetworkErrorDialog()
        assertTrue(page.mCommonDialog?.isShowing == true)
    }
}
