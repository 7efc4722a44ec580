package com.android.ttcjpaysdk.bindcard.base.ui.activity

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BankInfo
import app.pay.ui.BankCache
import app.network.waitOnMainLooper
import app.router.Router
import backend.P13Endpoints
import backend.PayGateway
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Bind a bank card: the bank select page the card-type page opens, and choosing a bank on it. */
@RunWith(RobolectricTestRunner::class)
class AllBankSelectActivityTest {

    private fun bank(name: String, initials: String, sort: Int, popular: Boolean = false) = BankInfo().apply {
        bank_name = name
        bank_initials = initials
        bank_sort_number = sort
        bank_popular_flag = popular
        is_support_one_key = true
        card_type = "DEBIT"
    }

    /** Opens the page as the card-type page does: banks in BankCache, flags in the route's extras. */
    private fun openBankSelect(host: Activity, banks: ArrayList<BankInfo>, fromCardType: Boolean = true): AllBankSelectActivity {
        BankCache.bankInfoList = banks
        val route = Router.getInstance().parse("/basebind/AllBankSelectActivity")
        route.extras.putBoolean("from_select_card_type_page", fromCardType)
        route.extras.putString("sub_title_voucher_msg", "")
        route.startForResult(host, 1)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(AllBankSelectActivity::class.java, intent).setup().get()
    }

    private fun rows(page: AllBankSelectActivity): List<String> {
        val list = page.findViewById<RecyclerView>(R.id.rv_bank_list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            (row.findViewById<TextView>(R.id.tv_index) ?: row.findViewById(R.id.tv_bank_name)).text.toString()
        }
    }

    @Test
    fun banksAreGroupedByInitialAndTheChosenBankGoesBackToTheCaller() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = openBankSelect(host, arrayListOf(bank("Zeta Bank", "Z", 1), bank("Beta Bank", "B", 2, popular = true), bank("Bravo Bank", "B", 1)))

        // Popular banks come first under "#", then each initial's banks by their sort number.
        assertEquals(listOf("#", "Beta Bank", "B", "Bravo Bank", "Beta Bank", "Z", "Zeta Bank"), rows(page))
        assertEquals(listOf("#", "B", "Z"), page.groupNameList)
        // The cache is used once.
        assertEquals(null, BankCache.bankInfoList)

        val list = page.findViewById<RecyclerView>(R.id.rv_bank_list)
        list.getChildAt(3).performClick()

        assertTrue(page.isFinishing)
        val result = shadowOf(page).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("Bravo Bank", (result.getSerializableExtra("quick_bind_data") as BankCardItem).bankName)
    }

    @Test
    fun anInitialOutsideAToZIsLeftOutAndAnEmptyListShowsNoRows() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = openBankSelect(host, arrayListOf(bank("Digit Bank", "1", 1), bank("Alpha Bank", "A", 1)))
        assertEquals(listOf("A", "Alpha Bank"), rows(page))

        val empty = openBankSelect(host, ArrayList())
        assertEquals(emptyList<String>(), rows(empty))
        assertTrue(empty.groupNameList.isEmpty())
    }

    @Test
    fun quickBindingABankWithoutARealNameRecordIsRefusedByThePayServer() {
        P13Endpoints.reset()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = openBankSelect(host, arrayListOf(bank("Alpha Bank", "A", 1)), fromCardType = false)

        page.findViewById<RecyclerView>(R.id.rv_bank_list).also { rows(page) }.getChildAt(1).performClick()
        waitOnMainLooper { ShadowToast.getTextOfLatestToast() != null }

        assertTrue(PayGateway.answered.contains("bytepay.member_product.verify_identity_info"))
        assertEquals(page.getString(R.string.cj_pay_network_error), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }
}
