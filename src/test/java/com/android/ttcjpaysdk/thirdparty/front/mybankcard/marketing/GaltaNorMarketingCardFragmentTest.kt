package com.android.ttcjpaysdk.thirdparty.front.mybankcard.marketing

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.tracking.GaltaNorCallBackCenter
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayOpenSchemeWithContextInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import paysdk.lib.core.front.bankcard.marketing.model.BankCardActivityItem
import paysdk.lib.core.front.bankcard.marketing.model.MarketingBankCardInfo

/** The bank card offers grid: an odd list gets a tips cell, and a bind tap opens the offer's link through the host. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorMarketingCardFragmentTest {
    private val center = GaltaNorCallBackCenter.getInstance()
    private val previousOpener = center.activitySchemeOpener

    @After
    fun restoreOpener() {
        center.activitySchemeOpener = previousOpener
    }

    private fun offer(name: String) = BankCardActivityItem().apply {
        bank_card_name = name
        jump_url = "https://pay.example/bind?bank=$name"
    }

    @Test
    fun oddOffersGetATipsCellAndTheBindButtonOpensTheOfferLink() {
        val opened = mutableListOf<String>()
        center.activitySchemeOpener = TTCJPayOpenSchemeWithContextInterface { _: Context?, scheme: String -> opened += scheme }
        val info = MarketingBankCardInfo().apply {
            promotion_title_info.main_title = "Offers"
            promotion_title_info.if_show_sub_title = true
            bank_card_activity_info.bank_activity_list.addAll(listOf(offer("A"), offer("B"), offer("C")))
        }
        val fragment = GaltaNorMarketingCardFragment().apply {
            arguments = Bundle().apply { putSerializable("marketing_bank_card_info", info) }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val items = fragment.adapter!!.items
        assertEquals(listOf(false, false, false, true), items.map { it.isTips })
        assertEquals("Offers", fragment.tvTitle.text.toString())
        assertEquals(View.GONE, fragment.tvSubTitle.visibility)

        fragment.adapter!!.listener!!.onJumpUrlClick(items[1])
        assertEquals(1, opened.size)
        assertTrue(opened[0], opened[0].startsWith("https://pay.example/bind?bank=B&galtanor_ab_bindcard_safety="))
        assertTrue(opened[0], opened[0].endsWith("&storage_keys=cj_initial"))
    }
}
