package app.verify.flow

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import java.time.Duration
import app.network.waitOnMainLooper
import backend.P13Endpoints
import backend.P14Endpoints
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
import org.robolectric.shadows.ShadowToast

/** The pay server asks for an SMS code after the right password: the SMS page opens, a wrong code says so, the right one pays. */
@RunWith(RobolectricTestRunner::class)
class SmsVerifyTest {

    @Test
    fun passwordThenSmsCodePays() {
        P14Endpoints.reset()
        P13Endpoints.reset()
        P13Endpoints.payPassword = "135790"
        P14Endpoints.trades["p-sms"] = arrayOf("2500", "SUCCESS")
        P14Endpoints.smsMobiles["p-sms"] = "13800001234"
        CJPayCheckoutCounterActivity.checkoutData = CheckoutData().apply {
            merchant_info.merchant_id = "m-1"
            merchant_info.app_id = "a-1"
            trade_info.trade_no = "t-sms"
            process_info.process_id = "p-sms"
        }
        val page = Robolectric.buildActivity(CJPayCheckoutCounterActivity::class.java).setup().get()
        val cm = page.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        page.verifyManager.dispatchActivityResult(0, 0, 0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val password = page.verifyManager.stepEngine.findSpecialHandler().passwordFragment
        val keys = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) keys[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(password.requireView().findViewById(R.id.cj_pay_keyboard_view))
        "135790".forEach { keys[it.toString()]!!.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val sms = page.verifyManager.steps.filterIsInstance<app.cardsign.SmsVerifyProcessor>().single()
        waitOnMainLooper { sms.smsFragment?.view != null && P14Endpoints.smsCodes["p-sms"] != null }

        // A wrong code: the SMS page says so and stays.
        val input = sms.smsFragment.requireView().findViewById<EditText>(R.id.cj_pay_sms_code_input)
        input.setText(if (P14Endpoints.smsCodes["p-sms"] == "000000") "111111" else "000000")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        waitOnMainLooper { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The SMS code is wrong", ShadowToast.getTextOfLatestToast())
        // The page clears the wrong code 300 ms after the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))

        // The code texted to the mobile confirms the trade and shows it paid.
        input.setText(P14Endpoints.smsCodes["p-sms"])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        waitOnMainLooper { page.completeFragment?.viewHolder != null }
        assertEquals(page.getString(R.string.cj_pay_succeed), page.completeFragment!!.viewHolder.statusView.text.toString())
    }
}
