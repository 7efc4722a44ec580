package app.cardsign

import android.os.Looper
import android.view.View
import backend.P13Endpoints
import cashdesk.sdk.model.CheckoutData
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyOneStepPayFragment
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment
import com.quasavex.assistantphone.R
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Closing the one-step page offers the payment's retain first; its button goes on with the password. */
@RunWith(RobolectricTestRunner::class)
class OneStepKeepDialogTest {

    @Test
    fun closingTheOneStepPageOffersTheRetainThenThePassword() {
        P13Endpoints.reset()
        CJPayCheckoutCounterActivity.checkoutData = CheckoutData().apply {
            merchant_info.merchant_id = "m-1"
            merchant_info.app_id = "a-1"
            trade_info.trade_no = "t-keep-" + System.nanoTime()
            process_info.process_id = "p-1"
            pay_info.real_trade_amount = "12.00"
            pay_info.retain_info.show_retain_window = true
            pay_info.retain_info.retain_msg_text = "Pay now and keep the discount"
        }
        val page = Robolectric.buildActivity(CJPayCheckoutCounterActivity::class.java).setup().get()
        page.verifyManager.dispatchActivityResult(3, 0, 0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val oneStep = page.verifyManager.fragmentStack.peekFragment() as VerifyOneStepPayFragment

        oneStep.requireView().findViewById<View>(R.id.cj_pay_one_step_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val keep = ShadowDialog.getLatestDialog() as GaltaNorKeepDialog
        assertTrue(keep.isShowing)

        keep.singleBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.verifyManager.fragmentStack.peekFragment() is VerifyPasswordFragment)
    }
}
