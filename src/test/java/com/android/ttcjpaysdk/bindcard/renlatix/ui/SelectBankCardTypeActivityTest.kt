package com.android.ttcjpaysdk.bindcard.renlatix.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import app.anim.CashierUtils
import app.network.waitOnMainLooper
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.startRenlaTixFromItem
import app.tracking.HostInfo
import backend.P13Endpoints
import backend.PayGateway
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
import java.time.Duration

/** Bind a bank card by quick binding: the card type page the bank select page opens when no name and ID page is needed. */
@RunWith(RobolectricTestRunner::class)
class SelectBankCardTypeActivityTest {
    @Before
    fun setUp() {
        CashierUtils.serverHost = P13Endpoints.start()
        P13Endpoints.reset()
        PayGateway.answered.clear()
    }

    @After
    fun tearDown() {
        RenlatixContext.hostInfo = null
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
}
