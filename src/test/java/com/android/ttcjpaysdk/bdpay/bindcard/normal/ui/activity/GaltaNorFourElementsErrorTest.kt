package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import app.network.waitOnMainLooper
import app.pay.bindcard.model.CardAddBean
import app.pay.bindcard.ui.RenlatixContext
import backend.P13Endpoints
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The four-elements page's answer from the bank: a reserved mobile the bank does not know. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorFourElementsErrorTest {

    @Test
    fun aWrongReservedMobileShowsTheBanksErrorAndGoChangeMarksTheMobileField() {
        P13Endpoints.reset()
        P13Endpoints.cardBins["622202"] = arrayOf("ICBC", "DEBIT")
        P13Endpoints.cardHolders["6222021234567890"] = arrayOf("Li Lei", "11010519491231002X", "13800138000")
        RenlatixContext.bindCardParams = CardAddBean().apply { url_params = CardAddBean.UrlParams(); isNeedCardInfo = true }
        val cardBin = Robolectric.buildActivity(GaltaNorCardBinActivity::class.java).setup().get()
        cardBin.y.inputEdit.setText("6222021234567890")
        waitOnMainLooper { cardBin.G }
        cardBin.T.inputEdit.setText("13900139000")
        cardBin.findViewById<View>(R.id.cj_pay_card_bin_next_btn).performClick()
        val page = Robolectric.buildActivity(GaltaNorFourElementsSafeActivity::class.java, shadowOf(cardBin).nextStartedActivity).setup().get()

        page.nameInput.setText("Li Lei")
        page.idInput.setText("11010519491231002X")
        page.phoneInput.setText("13900139000")
        val cm = page.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        page.verifyButton.performClick()
        waitOnMainLooper { page.dialog?.isShowing == true }
        RenlatixContext.bindCardParams = null

        val wrongMobile = page.getString(R.string.cj_pay_add_new_bank_card_error_wrong_mobile)
        val dialog = page.dialog
        assertEquals(wrongMobile, dialog.findViewById<TextView>(R.id.cj_pay_common_dialog_title_view).text.toString())
        assertTrue(page.bindCardResponse == null)
        dialog.findViewById<View>(R.id.cj_pay_common_dialog_confirm_btn_view).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(page.phoneInput.hasFocus())
        assertEquals(View.VISIBLE, page.phoneError.visibility)
        assertEquals(wrongMobile, page.phoneError.text.toString())
    }
}
