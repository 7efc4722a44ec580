package com.android.ttcjpaysdk.bindcard.quickbind.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.network.waitOnMainLooper
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.startRenlaTixFromItem
import app.tracking.HostInfo
import backend.P13Endpoints
import backend.PayGateway
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.base.ui.widget.LoadingButton
import com.bytedance.dataplatform.ExperimentManager
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistantphone.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.time.Duration

/** Bind a bank card by quick binding: the name and ID page the quick-bind routing opens, checked by the pay server. */
@RunWith(RobolectricTestRunner::class)
class TwoElementAuth2ActivityTest {
    private val events = mutableListOf<Pair<String, JSONObject>>()
    private val log = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IBdtrackerService::class.java)) { _, method, args ->
        if (method.name == "onEventV3") events.add(args[0] as String to args[1] as JSONObject)
        null
    } as IBdtrackerService

    @Before
    fun setUp() {
        P13Endpoints.reset()
        // The experiment that picks this page for quick binding (the AB server's choice).
        ExperimentManager.values["galtanor_renlatix_style"] = "1"
        ServiceManager.registerService(IBdtrackerService::class.java, log)
    }

    @After
    fun tearDown() {
        ExperimentManager.values.remove("galtanor_renlatix_style")
        RenlatixContext.hostInfo = null
        ServiceManager.unregisterService(IBdtrackerService::class.java, log)
    }

    /** Opens the page as the bank select page's quick-bind routing does. */
    private fun openPage(): TwoElementAuth2Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bank = BankCardItem().apply { bankName = "ICBC"; cardType = "DEBIT"; is_support_one_key = true }
        val order = BindCardResponse().apply { member_biz_order_no = "order-1" }
        startRenlaTixFromItem(host, true, false, order, bank, "")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TwoElementAuth2Activity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(TwoElementAuth2Activity::class.java, intent).setup().get()
    }

    private fun TwoElementAuth2Activity.submit(name: String, id: String) {
        nameInput.setText(name)
        idInput.setText(id)
        val button = findViewById<LoadingButton>(R.id.verify_two_element_btn)
        assertTrue(button.isEnabled)
        button.performClick()
        waitOnMainLooper { !button.isLoading }
    }

    @Test
    fun theNameAndIdOnRecordPassThePayServersCheck() {
        P13Endpoints.realName = "张三"
        P13Endpoints.idNumber = "11010519491231002X"
        val page = openPage()
        assertEquals("ICBC card", page.findViewById<TextView>(R.id.two_element_bank_name).text.toString())

        page.submit("张三", "11010519491231002x")

        assertTrue(PayGateway.answered.contains("bytepay.member_product.verify_identity_info"))
        assertEquals(1, events.last { it.first == "wallet_two_elements_identified_verify_result" }.second.getInt("result"))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aNameAndIdOtherThanTheRecordShowTheServersDialog() {
        P13Endpoints.realName = "张三"
        P13Endpoints.idNumber = "11010519491231002X"
        val page = openPage()

        page.submit("李四", "11010519491231002X")

        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        assertEquals("MP010004", events.last { it.first == "wallet_two_elements_identified_verify_result" }.second.getString("error_code"))
    }

    @Test
    fun anIdHoldingAnotherPayAccountOffersToFindItsPassword() {
        P13Endpoints.realName = "张三"
        P13Endpoints.idNumber = "11010519491231002X"
        P13Endpoints.idsWithPayAccount.add("11010519491231002X")
        val opened = mutableListOf<String>()
        val h5 = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICJPayH5Service::class.java)) { _, method, args ->
            if (method.name == "startH5") opened.add((args[0] as H5ParamBuilder).url)
            null
        } as ICJPayH5Service
        ServiceManager.registerService(ICJPayH5Service::class.java, h5)
        try {
            val page = openPage()
            page.submit("张三", "11010519491231002X")

            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            val found = ArrayList<View>()
            dialog.window!!.decorView.findViewsWithText(found, "Find password", View.FIND_VIEWS_WITH_TEXT)
            found.first { it.hasOnClickListeners() }.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(1, opened.size)
            assertTrue(opened[0], opened[0].startsWith("/usercenter/findpwd?uid_type=id&masked=1****************X"))
            assertFalse(dialog.isShowing)
        } finally {
            ServiceManager.unregisterService(ICJPayH5Service::class.java, h5)
        }
    }

    @Test
    fun withoutARealNameRecordTheCheckIsRefused() {
        val page = openPage()

        page.submit("张三", "11010519491231002X")

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("MP010002", events.last { it.first == "wallet_two_elements_identified_verify_result" }.second.getString("error_code"))
    }

    @Test
    fun anInvalidIdOrANameWithDigitsKeepsTheButtonOffAndShowsTheError() {
        val page = openPage()
        val button = page.findViewById<LoadingButton>(R.id.verify_two_element_btn)
        assertFalse(button.isEnabled)

        page.nameInput.setText("张三")
        page.idInput.setText("110105194912310021")
        // The last character is not the check code of the first 17.
        assertFalse(button.isEnabled)
        assertNotNull(page.idInput.error)

        page.idInput.setText("11010519491231002X")
        assertTrue(button.isEnabled)
        assertNull(page.idInput.error)

        page.nameInput.setText("张三3")
        assertFalse(button.isEnabled)
        assertEquals(page.getString(R.string.cj_pay_add_new_bank_card_input_name_special_characters), page.nameInput.error.toString())
    }

    @Test
    fun theMerchantsAgreementsMustBeTickedBeforeTheCheckIsSent() {
        P13Endpoints.realName = "张三"
        P13Endpoints.idNumber = "11010519491231002X"
        P13Endpoints.merchantProtocols["m1"] = listOf(JSONObject().put("name", "Quick pay agreement").put("group", "quick"))
        RenlatixContext.hostInfo = HostInfo().apply { merchantId = "m1" }
        val page = openPage()
        val box = page.findViewById<GaltaNorCircleCheckBox>(R.id.cj_pay_agreement_checkbox)
        waitOnMainLooper { box.visibility == View.VISIBLE }
        assertTrue(page.findViewById<TextView>(R.id.cj_pay_agreement_content).text.contains("《Quick pay agreement》"))

        page.nameInput.setText("张三")
        page.idInput.setText("11010519491231002X")
        page.findViewById<LoadingButton>(R.id.verify_two_element_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page.getString(R.string.cj_pay_agreement_check_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(events.none { it.first == "wallet_two_elements_identified_verify_result" })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(600) // the verify button lets one click through per 500 ms of the wall clock
        box.performClick()
        page.submit("张三", "11010519491231002X")
        assertEquals(1, events.last { it.first == "wallet_two_elements_identified_verify_result" }.second.getInt("result"))
    }
}
