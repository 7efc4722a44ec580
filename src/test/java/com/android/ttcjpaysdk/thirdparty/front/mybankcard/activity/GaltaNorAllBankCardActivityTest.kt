package com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.router.Router
import backend.P13Endpoints
import cashdesk.sdk.model.BankCardInfo
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.INormalBindCardCallback
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistantphone.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** My bank cards: the page the card list route opens, and adding a card from it. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorAllBankCardActivityTest {

    private fun card(bank: String, type: String, mask: String) = BankCardInfo().apply {
        bank_name = bank
        card_type_name = type
        card_no_mask = mask
    }

    private fun openAllCards(): GaltaNorAllBankCardActivity {
        TTCJPayUtils.getInstance().setContext(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val route = Router.getInstance().build("/mybankcard/GaltaNorAllBankCardActivity")
        route.extras.putString("bottomText", "Cards are bound to your account")
        route.extras.putString("cardAddEventParam", "{}")
        route.extras.putSerializable("cardList", arrayListOf(card("Bank A", "Debit", "6222****1234"), card("Bank B", "Credit", "4111****9876")))
        route.navigation(host)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(GaltaNorAllBankCardActivity::class.java, intent).setup().get()
    }

    private fun rowTexts(list: RecyclerView): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            listOfNotNull(row.findViewById<TextView>(R.id.cj_pay_bank_card_name)?.text, row.findViewById<TextView>(R.id.cj_pay_bank_card_info)?.text)
                .joinToString(" ")
        }
    }

    @Test
    fun routeOpensThePageWithTheCardsItWasGiven() {
        // The page asks the pay server for the member's cards again; the server holds the same two.
        P13Endpoints.reset()
        P13Endpoints.cardBins["6222"] = arrayOf("Bank A", "Debit")
        P13Endpoints.cardBins["4111"] = arrayOf("Bank B", "Credit")
        P13Endpoints.boundCards += listOf("6222000000001234", "4111000000009876")
        val page = openAllCards()

        val rows = rowTexts(page.recyclerView)
        assertEquals(listOf("Bank A Debit 1234", "Bank B Credit 9876", ""), rows)
        assertEquals("Cards are bound to your account", page.tvBottomText.text.toString())
        assertEquals(View.VISIBLE, page.tvBottomText.visibility)
        assertEquals(page.getString(R.string.cj_pay_all_bank_cards), page.titleView.text.toString())
    }

    @Test
    fun addingACardStartsTheBindFlowAndBlocksThePageUntilItEnds() {
        var started: NormalBindCardBean? = null
        var callback: INormalBindCardCallback? = null
        ServiceManager.registerService(ICJPayNormalBindCardService::class.java, object : ICJPayNormalBindCardService {
            override fun startBindCardProcess(activity: Activity, type: ICJPayNormalBindCardService.BindCardType, bean: NormalBindCardBean, cb: INormalBindCardCallback) {
                started = bean
                callback = cb
            }

            override fun getNormalBindCardCallback(): INormalBindCardCallback? = callback
        })
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        val page = openAllCards()

        page.addBankCardBtn.performClick()

        assertEquals("wallet_bcard_manage", started!!.source)
        assertEquals(ICJPayNormalBindCardService.SourceType.MyBindCard, started!!.type)
        assertEquals(View.VISIBLE, page.mViewClick.visibility)
        callback!!.onBindCardResult(JSONObject())
        assertEquals(View.GONE, page.mViewClick.visibility)
        assertTrue(page.mGaltaNorTextLoadingView.visibility != View.VISIBLE)
    }

    @Test
    fun addingACardOfflineSaysTheNetworkIsDownAndStartsNoBindFlow() {
        var started = false
        ServiceManager.registerService(ICJPayNormalBindCardService::class.java, object : ICJPayNormalBindCardService {
            override fun startBindCardProcess(activity: Activity, type: ICJPayNormalBindCardService.BindCardType, bean: NormalBindCardBean, cb: INormalBindCardCallback) {
                started = true
            }

            override fun getNormalBindCardCallback(): INormalBindCardCallback? = null
        })
        val page = openAllCards()
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        ShadowToast.reset()

        page.addBankCardBtn.performClick()

        assertEquals(page.getString(R.string.cj_pay_network_error), ShadowToast.getTextOfLatestToast())
        assertFalse(started)
        assertEquals(View.GONE, page.mViewClick.visibility)
    }
}
