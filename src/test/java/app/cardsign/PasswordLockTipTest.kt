package app.cardsign

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import java.time.Duration
import app.network.waitOnMainLooper
import backend.P13Endpoints
import backend.PayLockEndpoints
import cashdesk.sdk.model.CheckoutData
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The counter's password step: the wrong password that locks it opens the lock tip, whose buttons close it. */
@RunWith(RobolectricTestRunner::class)
class PasswordLockTipTest {

    @Test
    fun lockedPasswordOpensTheLockTip() {
        P13Endpoints.reset()
        PayLockEndpoints.lockAfter(1)
        P13Endpoints.payPassword = "135790"
        CJPayCheckoutCounterActivity.checkoutData = CheckoutData().apply {
            merchant_info.merchant_id = "m-1"
            merchant_info.app_id = "a-1"
            trade_info.trade_no = "t-1"
            process_info.process_id = "p-1"
        }
        val page = Robolectric.buildActivity(CJPayCheckoutCounterActivity::class.java).setup().get()
        val cm = page.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        page.verifyManager.dispatchActivityResult(0, 0, 0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val presenter = page.verifyManager.stepEngine.findSpecialHandler()
        val keys = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) keys[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(presenter.passwordFragment.requireView().findViewById(R.id.cj_pay_keyboard_view))
        "111111".forEach { keys[it.toString()]!!.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        waitOnMainLooper { presenter.lockTipDialog?.isShowing == true }

        val tip = presenter.lockTipDialog!!
        assertEquals("The pay password is locked", tip.titleText.text.toString())
        tip.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tip.isShowing)
    }
}
