package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.anim.CashierUtils
import app.network.waitOnMainLooper
import app.pay.bindcard.model.BankInfo
import app.pay.ui.BankCache
import app.router.Router
import backend.P13Endpoints
import com.android.ttcjpaysdk.bindcard.base.ui.activity.AllBankSelectActivity
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Bind a bank card by its number: the card-bin page the bank select page opens for a bank without quick binding. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorCardBinActivityTest {

    private fun openFromBankSelect(): GaltaNorCardBinActivity {
        BankCache.bankInfoList = arrayListOf(BankInfo().apply { bank_name = "ICBC"; bank_initials = "I"; card_type = "DEBIT" })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val route = Router.getInstance().parse("/basebind/AllBankSelectActivity")
        route.extras.putBoolean("from_select_card_type_page", true)
        route.startForResult(host, 1)
        val select = Robolectric.buildActivity(AllBankSelectActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rv_bank_list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        list.getChildAt(1).performClick()
        val intent = shadowOf(select).nextStartedActivity
        assertEquals(GaltaNorCardBinActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(GaltaNorCardBinActivity::class.java, intent).setup().get()
    }

    @Test
    fun aNumberNoBankIssuesShowsItsErrorAndAKnownCardWithAFullMobileOpensTheNextStep() {
        CashierUtils.serverHost = P13Endpoints.start()
        P13Endpoints.reset()
        P13Endpoints.cardBins["622202"] = arrayOf("ICBC", "DEBIT")
        val page = openFromBankSelect()
        val next = page.findViewById<View>(R.id.cj_pay_card_bin_next_btn)

        page.y.editText.setText("411111")
        waitOnMainLooper { page.y.showingError }
        assertEquals("This card is not supported", page.y.labelView.text.toString())
        assertFalse(page.m2())

        page.y.editText.setText("6222021234567890")
        waitOnMainLooper { page.G }
        assertEquals("6222 0212 3456 7890", page.y.editText.text.toString())
        assertEquals("ICBC Debit card", page.y.labelView.text.toString())
        assertTrue(page.m2())
        assertFalse(next.isEnabled)

        // A mobile number left unfinished shows its error when the field loses focus.
        page.T.inputEdit.requestFocus()
        page.T.inputEdit.setText("138")
        page.y.editText.requestFocus()
        assertEquals(page.getString(R.string.cj_pay_add_new_bank_card_input_reserved_mobile_error), page.T.labelView.text.toString())
        page.T.inputEdit.setText("")
        page.T.inputEdit.setText("13800138000")
        assertEquals("138 0013 8000", page.T.getInputText())
        assertTrue(next.isEnabled)
    }
}
