package com.quasavex.assistantphone.ui

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.waitOnMainLooper
import backend.P23UcEndpoints
import com.alipay.sdk.app.PayTask
import com.bytedance.account.sdk.login.AccountTestSupport
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.view.ExchangeTip
import com.quasavex.assistantphone.usercenter.UserManager
import com.quasavex.assistantphone.usercenter.util.RequestConstructor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config

/** Coin wallet job: a recharge from the wallet page the pay app leaves unpaid, the recharge history, and exchange codes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class CoinRechargeTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun call(request: Request): JSONObject =
        JSONObject(OkHttpClient().newCall(request).execute().body()!!.string())

    /** Signs the phone in through the app; the wallet page is open on its balance. */
    private fun openWallet(phone: String, coins: Int): WalletActivity {
        P23UcEndpoints.grantCoins(phone, coins)
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs(phone)
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, Intent(app, WalletActivity::class.java)).setup().get()
        val balance = wallet.findViewById<TextView>(R.id.tv_balance)
        waitOnMainLooper { balance.text.toString() == "$coins" }
        return wallet
    }

    @Test
    fun unpaidRechargeAddsNoCoinsAndSaysThePaymentFailed() {
        PayTask.setNextResultStatus(null)
        val wallet = openWallet("13900139101", 120)
        wallet.findViewById<View>(R.id.rl_recharge).performClick()
        val page = Robolectric.buildActivity(RechargeActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        val total = page.findViewById<TextView>(R.id.tv_total)
        waitOnMainLooper { total.text.toString() == "50" }

        page.findViewById<View>(R.id.two_hundred).performClick()
        waitOnMainLooper { total.text.toString() == "20" }
        page.findViewById<View>(R.id.bt_recharge).performClick()
        waitOnMainLooper { ShadowToast.shownToastCount() > 0 }

        val message = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals(app.getString(R.string.payment_failure), message.text.toString())
        assertFalse(page.isFinishing)
        val token = UserManager.getInstance().token
        assertEquals(120, call(RequestConstructor.getUserInfo(token)).getJSONObject("data").getJSONObject("user").getInt("picoCoin"))

        // "Other" opens the page's own amount; its number keyboard reads its digits, "Done" and a delete icon.
        page.findViewById<View>(R.id.others).performClick()
        page.findViewById<View>(R.id.et_input_pcoin).requestFocus()
        val keys = shadowOf(app).latestPopupWindow.contentView
        val digits = listOf(R.id.bt_0, R.id.bt_1, R.id.bt_2, R.id.bt_3, R.id.bt_4, R.id.bt_5, R.id.bt_6, R.id.bt_7, R.id.bt_8, R.id.bt_9)
        assertEquals((0..9).map { "$it" }, digits.map { keys.findViewById<Button>(it).text.toString() })
        assertEquals(app.getString(R.string.cj_pay_integrated_done), keys.findViewById<Button>(R.id.bt_done).text.toString())
        assertNotNull(keys.findViewById<ImageButton>(R.id.ib_delete).drawable)
        // The keys sit as a keypad: rows of three, 1 2 3 on top, "Done", 0 and delete at the bottom.
        keys.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        keys.layout(0, 0, 1080, 1920)
        fun place(id: Int): Pair<Int, Int> {
            var view = keys.findViewById<View>(id)
            var x = 0
            var y = 0
            while (view !== keys) { x += view.left; y += view.top; view = view.parent as View }
            return y to x
        }
        val pad = listOf(R.id.bt_1, R.id.bt_2, R.id.bt_3, R.id.bt_4, R.id.bt_5, R.id.bt_6, R.id.bt_7, R.id.bt_8, R.id.bt_9, R.id.bt_done, R.id.bt_0, R.id.ib_delete)
        val rows = pad.groupBy { place(it).first }.toSortedMap().values.map { row -> row.sortedBy { place(it).second } }
        assertEquals(pad.chunked(3), rows)
        keys.findViewById<View>(R.id.bt_3).performClick()
        keys.findViewById<View>(R.id.bt_0).performClick()
        assertEquals("30", page.findViewById<TextView>(R.id.et_input_pcoin).text.toString())
    }

    @Test
    fun historyListsTheConfirmedRechargesNewestFirst() {
        val wallet = openWallet("13900139102", 0)
        P23UcEndpoints.confirmRecharge("13900139102", "2", 500)
        P23UcEndpoints.confirmRecharge("13900139102", "1", 100)
        wallet.findViewById<View>(R.id.rl_recharge_record).performClick()
        val page = Robolectric.buildActivity(RechargeRecordActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        val refresh = page.findViewById<SwipeRefreshLayout>(R.id.srl_recharge_record)
        waitOnMainLooper { !refresh.isRefreshing }

        val list = page.findViewById<RecyclerView>(R.id.rv_recharge_record)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        fun row(i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        assertEquals("+100 P币", row(0, R.id.tv_recharge_number))
        assertEquals("微信支付：¥10", row(0, R.id.tv_recharge_channel))
        assertEquals("+500 P币", row(1, R.id.tv_recharge_number))
        assertEquals("支付宝支付：¥50", row(1, R.id.tv_recharge_channel))
    }

    @Test
    fun anExchangeCodeRaisesTheBalanceOnceAndASecondTryIsRefused() {
        P23UcEndpoints.addExchangeCode("GIFT-300", 300)
        val wallet = openWallet("13900139103", 120)
        wallet.findViewById<View>(R.id.rl_exchange_center).performClick()
        val opened = shadowOf(wallet).nextStartedActivity
        val page = Robolectric.buildActivity(ExchangeActivity::class.java, opened).setup().get()
        page.findViewById<EditText>(R.id.et_exchange_code).setText("GIFT-300")
        page.findViewById<View>(R.id.tv_exchange).performClick()
        waitOnMainLooper { page.supportFragmentManager.findFragmentByTag("exchange") != null }
        // Back on the wallet, which asks for the balance again.
        shadowOf(wallet).receiveResult(opened, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        val balance = wallet.findViewById<TextView>(R.id.tv_balance)
        waitOnMainLooper { balance.text.toString() == "420" }
        assertEquals("420", balance.text.toString())

        page.findViewById<View>(R.id.tv_exchange).performClick()
        waitOnMainLooper { page.supportFragmentManager.findFragmentByTag("exchange_tip") != null }
        val tip = (page.supportFragmentManager.findFragmentByTag("exchange_tip") as ExchangeTip).requireView()
        assertEquals("该兑换码已被使用", tip.findViewById<TextView>(R.id.tv_tip).text.toString())
        val token = UserManager.getInstance().token
        assertEquals(420, call(RequestConstructor.getUserInfo(token)).getJSONObject("data").getJSONObject("user").getInt("picoCoin"))
    }

    @Test
    fun redeemedCodesShowTheGamesTheyGiveAndAUsedCodeIsRefused() {
        P23UcEndpoints.addExchangeCode("GAMES-1", 0, "Star Trail")
        P23UcEndpoints.addExchangeCode("GAMES-2", 50, "Moon Run", "Deep Reef")
        val wallet = openWallet("13900139105", 0)
        wallet.findViewById<View>(R.id.rl_exchange_center).performClick()
        val page = Robolectric.buildActivity(ExchangeActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        fun redeem(code: String): List<String> {
            page.findViewById<EditText>(R.id.et_exchange_code).setText(code)
            page.findViewById<View>(R.id.tv_exchange).performClick()
            waitOnMainLooper { page.supportFragmentManager.findFragmentByTag("exchange") != null }
            val dialog = page.supportFragmentManager.findFragmentByTag("exchange")!!.requireView()
            val list = dialog.findViewById<RecyclerView>(R.id.rv_game_names)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            val shown = listOf(dialog.findViewById<TextView>(R.id.tv_tip).text.toString()) + (0 until list.adapter!!.itemCount)
                .map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_game_name).text.toString() }
            dialog.findViewById<View>(R.id.tv_cancel).performClick()
            waitOnMainLooper { page.supportFragmentManager.findFragmentByTag("exchange") == null }
            return shown
        }
        assertEquals(listOf("成功兑换1款游戏！", "《Star Trail》"), redeem("GAMES-1"))
        assertEquals(listOf("成功兑换2款游戏！", "《Moon Run》", "《Deep Reef》"), redeem("GAMES-2"))

        page.findViewById<EditText>(R.id.et_exchange_code).setText("GAMES-1")
        page.findViewById<View>(R.id.tv_exchange).performClick()
        waitOnMainLooper { page.supportFragmentManager.findFragmentByTag("exchange_tip") != null }
        val tip = (page.supportFragmentManager.findFragmentByTag("exchange_tip") as ExchangeTip).requireView()
        assertEquals("该兑换码已被使用", tip.findViewById<TextView>(R.id.tv_tip).text.toString())
    }
}
