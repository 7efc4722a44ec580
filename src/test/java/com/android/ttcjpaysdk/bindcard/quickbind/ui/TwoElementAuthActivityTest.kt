package com.android.ttcjpaysdk.bindcard.quickbind.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import app.network.waitOnMainLooper
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.startRenlaTixFromItem
import app.tracking.HostInfo
import backend.P13Endpoints
import backend.PayGateway
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.base.ui.widget.LoadingButton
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

/** Bind a bank card by quick binding in the default style: the name and ID page that asks for unticked agreements in a dialog. */
@RunWith(RobolectricTestRunner::class)
class TwoElementAuthActivityTest {
    @Before
    fun setUp() {
        P13Endpoints.reset()
        PayGateway.answered.clear()
        app.anim.ToastUtils2::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun tearDown() {
        RenlatixContext.hostInfo = null
    }

    @Test
    fun untickedAgreementsAreAskedInADialogAndAgreeingSendsTheCheck() {
        P13Endpoints.realName = "张三"
        P13Endpoints.idNumber = "11010519491231002X"
        P13Endpoints.merchantProtocols["m1"] = listOf(JSONObject().put("name", "Quick pay agreement").put("group", "quick"))
        RenlatixContext.hostInfo = HostInfo().apply { merchantId = "m1" }
        // Opened as the bank select page's quick-bind routing does when the style experiment keeps its default.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bank = BankCardItem().apply { bankName = "ICBC"; cardType = "DEBIT"; is_support_one_key = true }
        startRenlaTixFromItem(host, true, false, BindCardResponse().apply { member_biz_order_no = "order-1" }, bank, "")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TwoElementAuthActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(TwoElementAuthActivity::class.java, intent).setup().get()
        val box = page.findViewById<GaltaNorCircleCheckBox>(R.id.cj_pay_agreement_checkbox)
        waitOnMainLooper { box.visibility == View.VISIBLE }

        page.nameInput.setText("张三")
        page.idInput.setText("11010519491231002X")
        val button = page.findViewById<LoadingButton>(R.id.verify_two_element_btn)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("agreementDialog") as GaltaNorAgreementDialog?
        assertNotNull(dialog)
        assertFalse(PayGateway.answered.contains("bytepay.member_product.verify_identity_info"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog!!.requireView().findViewById<View>(R.id.agree_and_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitOnMainLooper { !button.isLoading }

        assertTrue(box.isChecked())
        assertTrue(PayGateway.answered.contains("bytepay.member_product.verify_identity_info"))
    }

    @Test
    fun aFullIdNumberWithAWrongCheckDigitShowsTheError() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bank = BankCardItem().apply { bankName = "ICBC"; cardType = "DEBIT"; is_support_one_key = true }
        startRenlaTixFromItem(host, true, false, BindCardResponse().apply { member_biz_order_no = "order-1" }, bank, "")
        val page = Robolectric.buildActivity(TwoElementAuthActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        page.idInput.setText("110105194912310021")
        assertEquals("110105 19491231 0021", page.idInput.text.toString())
        assertTrue(page.idInput.hasError)
        page.idInput.setText("11010519491231002X")
        assertFalse(page.idInput.hasError)
    }
}
