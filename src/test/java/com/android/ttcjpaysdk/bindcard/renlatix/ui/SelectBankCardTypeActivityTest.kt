package com.android.ttcjpaysdk.bindcard.renlatix.ui

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.network.waitOnMainLooper
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.model.CardAddBean
import app.pay.ui.BankCache
import com.android.ttcjpaysdk.bindcard.base.ui.activity.AllBankSelectActivity
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.startRenlaTixFromItem
import app.tracking.HostInfo
import backend.P13Endpoints
import backend.P13QuickBindEndpoints
import backend.PayGateway
import com.android.ttcjpaysdk.base.h5.GaltaNorH5Activity
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorAgreementDialog
import com.quasavex.assistantphone.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Bind a bank card by quick binding: the card type page the bank select page opens when no name and ID page is needed. */
@RunWith(RobolectricTestRunner::class)
class SelectBankCardTypeActivityTest {
    @Before
    fun setUp() {
        P13Endpoints.reset()
        P13QuickBindEndpoints.reset()
        PayGateway.answered.clear()
    }

    @After
    fun tearDown() {
        RenlatixContext.hostInfo = null
        RenlatixContext.bindCardParams = null
    }

    @Test
    fun choosingACardTypeAndAgreeingTicksTheAgreement() {
        P13Endpoints.merchantProtocols["m1"] = listOf(JSONObject().put("name", "Quick pay agreement").put("group", "quick"))
        RenlatixContext.hostInfo = HostInfo().apply { merchantId = "m1" }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bank = BankCardItem().apply { bankName = "ICBC"; cardType = "ALL"; is_support_one_key = true }
        startRenlaTixFromItem(host, false, false, BindCardResponse().apply { member_biz_order_no = "order-1" }, bank, "")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SelectBankCardTypeActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(SelectBankCardTypeActivity::class.java, intent).setup().get()
        val box = page.findViewById<GaltaNorCircleCheckBox>(R.id.cj_pay_agreement_checkbox)
        waitOnMainLooper { box.visibility == View.VISIBLE }
        assertFalse(page.nextStepBtn.isEnabled)

        page.findViewById<View>(R.id.rl_credit_card).performClick()
        assertEquals("CREDIT", page.selectedCardType)
        assertTrue(page.nextStepBtn.isEnabled)
        page.nextStepBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("agreementDialog") as GaltaNorAgreementDialog?
        assertNotNull(dialog)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog!!.requireView().findViewById<View>(R.id.agree_and_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(box.isChecked())
    }

    @Test
    fun nextPlacesTheOneKeySignOrderAndOpensTheBankUntilSigned() {
        RenlatixContext.hostInfo = HostInfo().apply { merchantId = "m1" }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bank = BankCardItem().apply { bankName = "ICBC"; bankCode = "ICBC"; cardType = "ALL"; is_support_one_key = true }
        startRenlaTixFromItem(host, false, false, BindCardResponse().apply { member_biz_order_no = "order-1" }, bank, "")
        val controller = Robolectric.buildActivity(SelectBankCardTypeActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val page = controller.get()
        assertEquals("order-1", page.mTwoElementOrderData!!.member_biz_order_no)
        val cm = page.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        page.findViewById<View>(R.id.rl_debit_card).performClick()
        page.nextStepBtn.performClick()
        waitOnMainLooper { shadowOf(page).peekNextStartedActivity() != null }
        val order = P13QuickBindEndpoints.orders.entries.single()
        assertEquals("DEBIT", order.value.getString("card_type"))
        assertEquals("order-1", order.value.getJSONObject("identity_verify_info").getString("member_biz_order_no"))
        assertTrue(shadowOf(page).nextStartedActivity.getStringExtra(GaltaNorH5Activity.EXTRA_URL)!!.endsWith("order=" + order.key))

        waitOnMainLooper { PayGateway.answered.contains("bytepay.member_product.query_one_key_sign") && page.renlaTixPresenter.querying }
        assertFalse(page.isFinishing)
        P13QuickBindEndpoints.signAtBank(order.key)
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitOnMainLooper { page.isFinishing }
        assertTrue(page.isFinishing)
    }

    @Test
    fun bankListLinkFetchesTheSignOrdersBanksAndOpensTheBankSelectPage() {
        P13Endpoints.oneKeyBanks["ICBC"] = "DEBIT"
        RenlatixContext.hostInfo = HostInfo().apply { merchantId = "m1" }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        startRenlaTixFromItem(host, false, false, BindCardResponse(), BankCardItem().apply { bankName = "ICBC"; cardType = "ALL" }, "")
        val page = Robolectric.buildActivity(SelectBankCardTypeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        RenlatixContext.bindCardParams = CardAddBean().apply { url_params = CardAddBean.UrlParams().apply { sign_order_no = "so-1" } }

        page.findViewById<View>(R.id.ll_jump_bank_list).performClick()
        waitOnMainLooper { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(AllBankSelectActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertEquals("ICBC", BankCache.bankInfoList!!.single().bank_name)
        assertTrue(PayGateway.answered.contains("bytepay.member_product.get_bank_list"))
    }
}
