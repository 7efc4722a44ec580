package com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity

import android.app.Activity
import app.network.waitOnMainLooper
import app.router.Router
import backend.P13Endpoints
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My bank cards: the page asks the pay server for the member's cards and lists the bound ones. */
@RunWith(RobolectricTestRunner::class)
class MyBankCardQueryTest {

    @After
    fun tearDown() {
        P13Endpoints.reset()
    }

    @Test
    fun thePageListsTheCardsTheMemberHasBound() {
        P13Endpoints.reset()
        P13Endpoints.cardBins["622202"] = arrayOf("ICBC", "DEBIT")
        P13Endpoints.boundCards.add("6222020000001234")
        TTCJPayUtils.getInstance().setContext(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Router.getInstance().build("/mybankcard/GaltaNorAllBankCardActivity").navigation(host)
        val page = Robolectric.buildActivity(GaltaNorAllBankCardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        waitOnMainLooper { page.bankCardList.isNotEmpty() }

        assertEquals(listOf("ICBC"), page.bankCardList.map { it.bank_name })
        assertEquals("************1234", page.bankCardList[0].card_no_mask)
        assertEquals(1, page.rvAdapter.itemCount)
    }
}
