package com.android.ttcjpaysdk.bindcard.base.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.network.waitOnMainLooper
import app.router.Router
import backend.P13Endpoints
import backend.PayGateway
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Verify the pay password before binding a card: the page the bind-card flow opens through its route. */
@RunWith(RobolectricTestRunner::class)
class VerifyPwdSafeFragmentTest {

    private lateinit var host: FragmentActivity
    private var passed = 0
    private var cancelled = 0

    @Before
    fun setUp() {
        P13Endpoints.reset()
        P13Endpoints.payPassword = "135790"
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The phone is online (the page sends nothing without a network).
        val cm = host.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Opens the page as the bind-card handlers do: the route's fragment, shown over the host. */
    private fun openPage(): VerifyPwdSafeFragment {
        val route = Router.getInstance().parse("/basebind/VerifyPwdSafeFragment")
        route.extras.putString("smchId", "smch-1")
        route.extras.putString("orderNo", "sign-1")
        val page = route.start(host) as VerifyPwdSafeFragment
        page.setVerifyPwdListener(object : VerifyPwdSafeFragment.VerifyPwdListener {
            override fun onSuccess() { passed++ }
            override fun onCancel() { cancelled++ }
        })
        page.show(host.supportFragmentManager, "verify_pwd")
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    private fun keys(page: VerifyPwdSafeFragment): Map<String, Button> {
        val out = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) out[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(page.rootView!!.findViewById<View>(R.id.cj_pay_keyboard_view)!!)
        return out
    }

    /** Types the digits on the page's keyboard and waits for the pay server's answer. */
    private fun type(page: VerifyPwdSafeFragment, digits: String) {
        val before = passed
        val keys = keys(page)
        digits.forEach { keys[it.toString()]!!.performClick() }
        waitOnMainLooper { tip(page).visibility == View.VISIBLE || passed > before }
    }

    private fun tip(page: VerifyPwdSafeFragment) = page.rootView!!.findViewById<TextView>(R.id.cj_pay_input_error_tip)!!

    @Test
    fun wrongPasswordsCountDownTheTriesAndTheRightOnePasses() {
        val page = openPage()
        type(page, "111111")
        assertEquals(View.VISIBLE, tip(page).visibility)
        assertEquals(host.getString(R.string.cj_pay_password_wrong_tips, 4), tip(page).text.toString())
        assertEquals(0, passed)

        // The next key clears the tip; a second wrong password counts one more try.
        type(page, "222222")
        assertEquals(host.getString(R.string.cj_pay_password_wrong_tips, 3), tip(page).text.toString())

        type(page, "135790")
        assertEquals(1, passed)
        assertEquals(View.GONE, tip(page).visibility)
        assertEquals(0, cancelled)
    }

    @Test
    fun theLastWrongTryLocksThePasswordAndShowsTheServersMessage() {
        val page = openPage()
        repeat(P13Endpoints.PASSWORD_TRIES) { type(page, "000000") }
        assertEquals("password locked, reset it to go on", tip(page).text.toString())

        // Locked: even the right password is refused.
        type(page, "135790")
        assertEquals(0, passed)
        assertEquals("password locked, reset it to go on", tip(page).text.toString())
    }

    @Test
    fun deletingKeysAndBackingOutSendNothing() {
        val page = openPage()
        val sent = PayGateway.answered.size
        val keys = keys(page)
        "12345".forEach { keys[it.toString()]!!.performClick() }
        keys["del"]!!.performClick()
        keys["6"]!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Five digits after the delete: not a full password, so nothing went to the server.
        assertEquals(sent, PayGateway.answered.size)

        page.rootView!!.findViewById<View>(R.id.cj_pay_back_view)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, cancelled)
        assertTrue(passed == 0)
    }
}
