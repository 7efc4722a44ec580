package app.verify.flow

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import java.time.Duration
import app.network.waitOnMainLooper
import backend.P13Endpoints
import backend.PayGateway
import cashdesk.sdk.model.CheckoutData
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The counter's password step: a wrong pay password stays on the page and says how many tries are left. */
@RunWith(RobolectricTestRunner::class)
class CounterPasswordVerifyTest {

    @Test
    fun wrongPasswordShowsTheTriesLeft() {
        P13Endpoints.reset()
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

        // The counter asks its verify flow for the password page.
        page.verifyManager.dispatchActivityResult(0, 0, 0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = page.verifyManager.stepEngine.findSpecialHandler().passwordFragment

        val keys = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) keys[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(fragment.requireView().findViewById(R.id.cj_pay_keyboard_view))
        "111111".forEach { keys[it.toString()]!!.performClick() }
        // The page hands the password on 30 ms after the last digit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val tip = fragment.requireView().findViewById<TextView>(R.id.cj_pay_password_input_error_tip)
        waitOnMainLooper { tip.visibility == View.VISIBLE }

        assertEquals(page.getString(R.string.cj_pay_password_wrong_tips, 4), tip.text.toString())
        assertEquals(listOf("bytepay.cashdesk.trade_confirm"), PayGateway.answered.filter { it.endsWith("trade_confirm") })
    }
}
