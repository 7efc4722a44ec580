package com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.router.Router
import cashdesk.sdk.model.BankCardInfo
import com.android.ttcjpaysdk.base.h5.GaltaNorH5Activity
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Card detail: a card tapped in my bank cards opens its page; its menu's common problem opens the pay FAQ page. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorBankCardDetailActivityTest {

    @Test
    fun menuCommonProblemOpensTheFaqPageAndClosesTheMenu() {
        TTCJPayUtils.getInstance().setContext(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val route = Router.getInstance().build("/mybankcard/GaltaNorAllBankCardActivity")
        route.extras.putString("cardAddEventParam", "{}")
        route.extras.putSerializable("cardList", arrayListOf(BankCardInfo().apply {
            bank_name = "Bank A"; card_type_name = "Debit"; card_no_mask = "6222****1234"
        }))
        route.navigation(host)
        val allCards = Robolectric.buildActivity(GaltaNorAllBankCardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list: RecyclerView = allCards.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(GaltaNorBankCardDetailActivity::class.java, shadowOf(allCards).nextStartedActivity).setup().get()
        assertEquals("Bank A", detail.card.bank_name)

        detail.findViewById<android.view.View>(R.id.cj_pay_bank_card_detail_menu).performClick()
        assertTrue(detail.menuDialog.isShowing)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        detail.menuDialog.findViewById<android.view.View>(R.id.cj_pay_common_problem_btn).performClick()

        assertFalse(detail.menuDialog.isShowing)
        val faq = shadowOf(detail).nextStartedActivity
        assertEquals(GaltaNorH5Activity::class.java.name, faq.component!!.className)
        assertTrue(faq.getStringExtra(GaltaNorH5Activity.EXTRA_URL)!!.contains("/usercenter/member/faq?merchant_id="))
    }
}
