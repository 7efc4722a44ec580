package com.android.ttcjpaysdk.bindcard.renlatix.ui

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.network.waitOnMainLooper
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.ui.RenlatixContext
import app.router.Router
import app.tracking.HostInfo
import backend.P13Endpoints
import backend.P13QuickBindEndpoints
import backend.PayGateway
import com.android.ttcjpaysdk.base.h5.GaltaNorH5Activity
import com.quasavex.assistantphone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Bind a bank card by quick binding: the name and ID page the card-type page opens for a user not yet verified. */
@RunWith(RobolectricTestRunner::class)
class TwoElementAuth3ActivityTest {
    @Before
    fun setUp() {
        P13Endpoints.reset()
        P13QuickBindEndpoints.reset()
        PayGateway.answered.clear()
    }

    @After
    fun tearDown() {
        RenlatixContext.hostInfo = null
    }

    @Test
    fun aWrongIdShowsItsTipAndAPassedCheckOpensTheBanksSignPage() {
        P13Endpoints.realName = "张三"
        P13Endpoints.idNumber = "11010519491231002X"
        RenlatixContext.hostInfo = HostInfo().apply { merchantId = "m1" }
        // Opened as the card-type page does for an unverified user: bank, chosen card type and bind-card order.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Router.getInstance().parse("/quickbind/TwoElementAuth3Activity").apply {
            extras.putSerializable("quick_bind_data", BankCardItem().apply { bankName = "ICBC"; bankCode = "ICBC"; cardType = "ALL" })
            extras.putString("selected_card_type", "DEBIT")
            extras.putSerializable("two_element_order_data", BindCardResponse().apply { member_biz_order_no = "order-1" })
            start(host)
        }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TwoElementAuth3Activity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(TwoElementAuth3Activity::class.java, intent).setup().get()
        val cm = page.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        page.nameInput.setText("张三")
        page.idInput.setText("1101051949123100Y")
        assertEquals(View.VISIBLE, page.findViewById<TextView>(R.id.id_error_tips).visibility)
        assertFalse(page.verifyTwoElementBtn.isEnabled)

        page.idInput.setText("11010519491231002X")
        assertEquals(View.GONE, page.findViewById<TextView>(R.id.id_error_tips).visibility)
        page.verifyTwoElementBtn.performClick()
        // The button loads from the check until the bank's address is back; the bank opens 750 ms after that.
        waitOnMainLooper { PayGateway.answered.contains("bytepay.member_product.get_one_key_sign_bank_url") && !page.verifyTwoElementBtn.isLoading }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val order = P13QuickBindEndpoints.orders.entries.single()
        assertEquals("DEBIT", order.value.getString("card_type"))
        assertEquals("order-1", order.value.getJSONObject("identity_verify_info").getString("member_biz_order_no"))
        assertTrue(shadowOf(page).nextStartedActivity.getStringExtra(GaltaNorH5Activity.EXTRA_URL)!!.endsWith("order=" + order.key))
    }
}
