package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity

import android.Manifest
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cashier.model.GaltaNorIdType
import app.network.waitOnMainLooper
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.model.CardAddBean
import app.pay.bindcard.ui.RenlatixContext
import app.pay.ui.BankCache
import com.android.ttcjpaysdk.bindcard.base.ui.activity.AllBankSelectActivity
import app.pay.bindcard.ui.startRenlaTixFromItem
import app.tracking.HostInfo
import backend.P13Endpoints
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorSmsCodeCheckActivity
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth2Activity
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRBankCardActivity
import com.bytedance.dataplatform.ExperimentManager
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Bind a bank card by its number: the card-bin page the quick-bind page opens for a user without an ID card. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorCardBinActivityTest {

    /** Opens the page as the quick-bind name and ID page's "no ID card" link does. */
    private fun openFromQuickBind(): GaltaNorCardBinActivity {
        ExperimentManager.values["galtanor_renlatix_style"] = "1"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bank = BankCardItem().apply { bankName = "ICBC"; cardType = "DEBIT"; is_support_one_key = true }
        startRenlaTixFromItem(host, true, false, BindCardResponse(), bank, "")
        val quickBind = Robolectric.buildActivity(TwoElementAuth2Activity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ExperimentManager.values.remove("galtanor_renlatix_style")
        quickBind.findViewById<View>(R.id.cj_pay_no_id_card).performClick()
        val intent = shadowOf(quickBind).nextStartedActivity
        assertEquals(GaltaNorCardBinActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(GaltaNorCardBinActivity::class.java, intent).setup().get()
    }

    /** Opens the four-elements page from the card-bin page with a known card and a full mobile. */
    private fun openFourElements(): GaltaNorFourElementsSafeActivity {
        val cardBin = openFromQuickBind()
        cardBin.y.inputEdit.setText("6222021234567890")
        waitOnMainLooper { cardBin.G }
        cardBin.T.inputEdit.setText("13800138000")
        cardBin.findViewById<View>(R.id.cj_pay_card_bin_next_btn).performClick()
        val intent = shadowOf(cardBin).nextStartedActivity
        assertEquals(GaltaNorFourElementsSafeActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(GaltaNorFourElementsSafeActivity::class.java, intent).setup().get()
    }

    @Test
    fun theIdTypeRowOpensTheSelectorAndThePickedTypeComesBackToThePage() {
        P13Endpoints.reset()
        P13Endpoints.cardBins["622202"] = arrayOf("ICBC", "DEBIT")
        val page = openFourElements()

        page.idTypeLayout.performClick()
        val request = shadowOf(page).nextStartedActivityForResult
        assertEquals(GaltaNorIDSelectorActivity::class.java.name, request.intent.component!!.className)
        val selector = Robolectric.buildActivity(GaltaNorIDSelectorActivity::class.java, request.intent).setup().visible().get()
        val list = selector.findViewById<RecyclerView>(R.id.rv_selector)
        // The page's current type (the mainland ID card) starts checked; the passport row is picked.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.cj_pay_id_selected_icon).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(selector.isFinishing)

        shadowOf(page).receiveResult(request.intent, shadowOf(selector).resultCode, shadowOf(selector).resultIntent)
        assertEquals(GaltaNorIdType.PASSPORT, page.idType)
        assertEquals(page.getString(R.string.cj_pay_id_type_passport), page.idTypeDesc.text.toString())
    }

    @Test
    fun aNumberNoBankIssuesShowsItsErrorAndAKnownCardWithAFullMobileOpensTheNextStep() {
        P13Endpoints.reset()
        P13Endpoints.cardBins["622202"] = arrayOf("ICBC", "DEBIT")
        val page = openFromQuickBind()
        val next = page.findViewById<View>(R.id.cj_pay_card_bin_next_btn)

        page.y.inputEdit.setText("411111")
        waitOnMainLooper { page.y.hasError }
        assertEquals("This card is not supported", page.y.labelView.text.toString())
        assertFalse(page.m2())

        page.y.inputEdit.setText("6222021234567890")
        waitOnMainLooper { page.G }
        assertEquals("6222 0212 3456 7890", page.y.inputEdit.text.toString())
        assertEquals("ICBC Debit card", page.y.labelView.text.toString())
        assertTrue(page.m2())
        assertFalse(next.isEnabled)

        // A mobile number left unfinished shows its error when the field loses focus.
        page.T.inputEdit.requestFocus()
        page.T.inputEdit.setText("138")
        page.y.inputEdit.requestFocus()
        assertEquals(page.getString(R.string.cj_pay_add_new_bank_card_input_reserved_mobile_error), page.T.labelView.text.toString())
        page.T.inputEdit.setText("")
        page.T.inputEdit.setText("13800138000")
        assertEquals("138 0013 8000", page.T.getInputText())
        assertTrue(next.isEnabled)
    }

    @Test
    fun focusingTheReservedMobileOffersTheAccountsMobileWhichFillsTheRow() {
        P13Endpoints.reset()
        P13Endpoints.cardBins["622202"] = arrayOf("ICBC", "DEBIT")
        P13Endpoints.accountMobile = "13800138000"
        RenlatixContext.bindCardParams = CardAddBean().apply { url_params = CardAddBean.UrlParams().apply { uid_mobile_mask = "138****8000" } }
        val page = openFromQuickBind()
        page.y.inputEdit.setText("6222021234567890")
        waitOnMainLooper { page.G }

        page.T.inputEdit.requestFocus()
        val quickFill = page.findViewById<View>(R.id.cj_pay_quick_fill_phone_number)
        assertEquals(View.VISIBLE, quickFill.visibility)
        page.findViewById<View>(R.id.cj_pay_quick_fill_in_phone_number_use_button).performClick()
        waitOnMainLooper { page.V.filledPhone.isNotEmpty() }
        RenlatixContext.bindCardParams = null

        assertEquals(View.GONE, quickFill.visibility)
        assertEquals("138 **** 8000", page.T.inputEdit.text.toString())
        assertEquals("13800138000", page.V.filledPhone)
    }

    @Test
    fun theSignOrdersOneKeyBanksShowAsAListOverTheInputRowsWithItsOffers() {
        P13Endpoints.reset()
        P13Endpoints.oneKeyBanks["ICBC"] = "DEBIT"
        P13Endpoints.cardBinVouchers.add("10 off the first payment")
        val page = openFromQuickBind()
        waitOnMainLooper { page.O != null }

        val list = page.O!!
        assertSame(list, page.supportFragmentManager.findFragmentById(R.id.quick_bind_card_fragment_container))
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val banks = list.requireArguments().getSerializable("quick_bind_card_data_list") as ArrayList<BankCardItem>
        assertEquals(listOf("ICBC"), banks.map { it.bankName })
        assertSame(page, list.U)

        // The list's card-bin offers open in a dialog its button closes.
        page.findViewById<View>(R.id.cj_pay_card_bin_more_discount).performClick()
        val offers = page.moreDiscountDialog
        assertEquals("10 off the first payment", offers.detailLabel.text.toString())
        offers.confirmButton.performClick()
        assertFalse(offers.isShowing)
    }

    @Test
    fun tappingTheOneKeyBankRowOfASignOrderThatSignsAllBanksInOneStepOpensTheBankSelector() {
        P13Endpoints.reset()
        P13Endpoints.oneKeyBanks["ICBC"] = "DEBIT"
        RenlatixContext.bindCardParams = CardAddBean().apply { url_params = CardAddBean.UrlParams().apply { jump_one_key_sign = "1" } }
        val page = openFromQuickBind()
        waitOnMainLooper { page.oneKeyBankLayout.visibility == View.VISIBLE }

        page.oneKeyBankLayout.performClick()
        RenlatixContext.bindCardParams = null
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(AllBankSelectActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf("ICBC"), BankCache.bankInfoList!!.map { it.bank_name })
    }

    @Test
    fun aScannedCardFillsTheNumberAndShowsItsBank() {
        P13Endpoints.reset()
        P13Endpoints.cardBins["622202"] = arrayOf("ICBC", "DEBIT")
        val photo = "card photo bytes".toByteArray()
        P13Endpoints.cardPhotos[P13Endpoints.sha256(photo)] = "6222 0212 3456 7890"
        HostInfo.GaltaNorHostInfoUtils.hostInfo = HostInfo().apply { setRiskInfoParams(mapOf("device" to "d1")) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val page = openFromQuickBind()

        page.y.ocrView.performClick()
        val scan = Robolectric.buildActivity(GaltaNorOCRBankCardActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        assertTrue(scan.ocrCodeView!!.onFrame(photo))
        waitOnMainLooper { page.G }
        HostInfo.GaltaNorHostInfoUtils.hostInfo = null

        assertEquals("6222 0212 3456 7890", page.y.inputEdit.text.toString())
        assertEquals("1", page.cardNoRecognizedFlag)
        assertEquals("ICBC Debit card", page.y.labelView.text.toString())
    }

    @Test
    fun nextOpensTheFourElementsPageWhoseFormIsCheckedBeforeTheBankTextsTheCodeThatBindsTheCard() {
        P13Endpoints.reset()
        P13Endpoints.cardBins["622202"] = arrayOf("ICBC", "DEBIT")
        P13Endpoints.cardHolders["6222021234567890"] = arrayOf("Li Lei", "11010519491231002X", "13800138000")
        // The bind-card params the flow hands its pages (its sign order).
        RenlatixContext.bindCardParams = CardAddBean().apply { url_params = CardAddBean.UrlParams(); isNeedCardInfo = true }
        val page = openFourElements()

        // A malformed ID number shows its error; an empty name keeps the form from being sent.
        page.idInput.setText("1101X5")
        assertEquals(page.getString(R.string.cj_pay_add_new_bank_card_input_id_error), page.idError.text.toString())
        page.idInput.setText("11010519491231002X")
        page.phoneInput.setText("13800138000")
        assertEquals(View.GONE, page.idError.visibility)
        assertFalse(page.verifyButton.isEnabled)

        page.nameInput.setText("Li Lei")
        // The phone is online (the page sends nothing without a network).
        val cm = page.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        assertTrue(page.verifyButton.isEnabled)
        page.verifyButton.performClick()
        waitOnMainLooper { page.bindCardResponse != null }
        assertTrue(page.bindCardResponse.isResponseOK())
        assertEquals("Code sent to 138****8000", page.bindCardResponse.verify_text_msg)

        // The SMS page opens: a wrong code shows the bank's error, the code it texted binds the card.
        val smsIntent = shadowOf(page).nextStartedActivity
        assertEquals(GaltaNorSmsCodeCheckActivity::class.java.name, smsIntent.component!!.className)
        val sms = Robolectric.buildActivity(GaltaNorSmsCodeCheckActivity::class.java, smsIntent).setup().get()
        val code = sms.verificationCodeFragment
        val sent = P13Endpoints.sentCodes["13800138000"]!!
        code.titleBarHelper.input.setText(if (sent == "000000") "111111" else "000000")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        waitOnMainLooper { code.errorTipView.visibility == View.VISIBLE }
        assertEquals("The SMS code is wrong", code.errorTipView.text.toString())
        code.titleBarHelper.input.setText(sent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // The server records the card before its answer reaches the page.
        waitOnMainLooper { sms.isFinishing }
        assertTrue(sms.isFinishing)
        assertTrue(P13Endpoints.boundCards.contains("6222021234567890"))
        RenlatixContext.bindCardParams = null
    }
}
