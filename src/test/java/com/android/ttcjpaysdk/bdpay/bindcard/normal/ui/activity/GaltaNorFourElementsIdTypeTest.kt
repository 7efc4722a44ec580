package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.network.waitOnMainLooper
import app.pay.bindcard.model.CardAddBean
import app.pay.bindcard.ui.RenlatixContext
import backend.P13Endpoints
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The four-elements page's info icons after the ID type selector picks a Hong Kong/Macau permit. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorFourElementsIdTypeTest {

    @Test
    fun aHongKongMacauPermitGetsTheNameTipOnTheNameIconAndThePermitTipOnTheIdIcon() {
        P13Endpoints.reset()
        P13Endpoints.cardBins["622202"] = arrayOf("ICBC", "DEBIT")
        RenlatixContext.bindCardParams = CardAddBean().apply { url_params = CardAddBean.UrlParams(); isNeedCardInfo = true }
        val cardBin = Robolectric.buildActivity(GaltaNorCardBinActivity::class.java).setup().get()
        cardBin.y.inputEdit.setText("6222021234567890")
        waitOnMainLooper { cardBin.G }
        cardBin.T.inputEdit.setText("13900139000")
        cardBin.findViewById<android.view.View>(R.id.cj_pay_card_bin_next_btn).performClick()
        val page = Robolectric.buildActivity(GaltaNorFourElementsSafeActivity::class.java, shadowOf(cardBin).nextStartedActivity).setup().get()
        RenlatixContext.bindCardParams = null

        page.idTypeLayout.performClick()
        val selector = shadowOf(page).nextStartedActivityForResult
        assertEquals(42, selector.requestCode)
        shadowOf(page).receiveResult(selector.intent, Activity.RESULT_OK, Intent().putExtra("param_current_id", "HKMPASS"))

        page.idInfoIcon.performClick()
        assertEquals(page.getString(R.string.cj_pay_add_new_bank_card_id_hk_macau_info),
            page.dialog.findViewById<TextView>(R.id.cj_pay_common_dialog_title_view).text.toString())
        page.dialog.dismiss()
        page.nameInfoIcon.performClick()
        assertEquals(page.getString(R.string.cj_pay_add_new_bank_card_name_info),
            page.dialog.findViewById<TextView>(R.id.cj_pay_common_dialog_title_view).text.toString())
    }
}
