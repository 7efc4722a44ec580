package d.a.a.c.a.a.route

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.network.waitOnMainLooper
import app.pay.bindcard.ui.RenlatixContext
import app.router.Router
import backend.P13Endpoints
import backend.P13QuickBindEndpoints
import backend.PayGateway
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.bdpay.bindcard.normal.CJPayNormalBindCardProvider
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdFragment
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity
import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorAllBankCardActivity
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.Config
import com.bytedance.quasavex.apilayer.router.IUriService
import com.android.ttcjpaysdk.base.auth.activity.GaltaNorRealNameAuthActivity
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorRealNameGuideActivity
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorSmsCodeCheckActivity
import com.android.ttcjpaysdk.base.h5.GaltaNorH5Activity
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.account.sdk.login.AccountTestSupport
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import java.time.Duration
import android.content.Intent
import android.widget.TextView
import app.pay.cashdesk.integrated.counter.data.ShareData
import backend.P14Endpoints
import com.android.ttcjpaysdk.bindcard.base.ui.SetPwdActivity
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.quasavex.assistantphone.ui.WebActivity
import org.json.JSONObject

/** Bind a bank card from "my bank cards": the add row goes through the bind-card router and its card-add order. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class BindCardRouterTest {

    /**
     * The user's own card list, opened with the pay server and the app's bind-card service in place. The user has a real
     * name, so the list's answer (need_auth_guide) sends no real-name guide whether it lands before the tap or after.
     */
    private fun openMyCards(payPassword: String?): GaltaNorAllBankCardActivity {
        P13Endpoints.reset()
        P13Endpoints.payPassword = payPassword
        P13Endpoints.realName = "Li Lei"
        P13Endpoints.idNumber = "11010519491231002X"
        ServiceManager.registerService(ICJPayNormalBindCardService::class.java, CJPayNormalBindCardProvider())
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        TTCJPayUtils.getInstance().setContext(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val route = Router.getInstance().build("/mybankcard/GaltaNorAllBankCardActivity")
        route.extras.putSerializable("cardList", arrayListOf<java.io.Serializable>())
        route.navigation(host)
        return Robolectric.buildActivity(GaltaNorAllBankCardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun theAddRowPlacesTheCardAddOrderAndOpensTheCardNumberPage() {
        val page = openMyCards(null)

        page.addBankCardBtn.performClick()
        waitOnMainLooper { shadowOf(page).peekNextStartedActivity() != null }

        // No pay password yet: the card number page opens at once and the flow sets one after binding.
        assertTrue(PayGateway.answered.contains("bytepay.cashdesk.card_add"))
        assertEquals(GaltaNorCardBinActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(RenlatixContext.bindCardParams!!.goSetPwd)
        // Once the first bind page is up the host hears the flow was entered and unblocks its page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, page.mViewClick.visibility)
    }

    @Test
    fun aUserWithAPayPasswordChecksItBeforeTheCardNumberPage() {
        val page = openMyCards("135790")

        page.addBankCardBtn.performClick()
        waitOnMainLooper { page.supportFragmentManager.findFragmentByTag("verifyPwdFragment")?.view != null }
        val check = page.supportFragmentManager.findFragmentByTag("verifyPwdFragment") as VerifyPwdFragment
        assertNull(shadowOf(page).peekNextStartedActivity())

        type(check.rootView!!.findViewById<View>(R.id.cj_pay_keyboard_view)!!, "135790")
        waitOnMainLooper { shadowOf(page).peekNextStartedActivity() != null }

        assertEquals(GaltaNorCardBinActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    /** Taps [digits] on the pay password [keyboard]'s keys. */
    private fun type(keyboard: View, digits: String) {
        val keys = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) keys[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(keyboard)
        digits.forEach { keys[it.toString()]!!.performClick() }
    }

    /** The user's bank cards page the last [cardNumberPageFromTheStart] went through. */
    private lateinit var cardList: GaltaNorAllBankCardActivity

    /**
     * From the app's start, signed in with [mobile], the pay server holding [serverData]: the app opens the pay link to
     * the user's bank cards (its URI service), whose add row starts the card-add order; the card number page it opens.
     */
    private fun cardNumberPageFromTheStart(mobile: String, serverData: () -> Unit): GaltaNorCardBinActivity {
        val cards = myCardsFromTheStart(mobile, serverData)
        cards.addBankCardBtn.performClick()
        waitOnMainLooper { shadowOf(cards).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(GaltaNorCardBinActivity::class.java, shadowOf(cards).nextStartedActivity).setup().get()
    }

    /** On [cardBin], Li Lei's ICBC card and its four elements, then the code the bank texted: the card binds. */
    private fun bindLiLeisCard(cardBin: GaltaNorCardBinActivity): GaltaNorSmsCodeCheckActivity {
        cardBin.y.inputEdit.setText("6222021234567890")
        waitOnMainLooper { cardBin.G }
        cardBin.T.inputEdit.setText("13800138000")
        cardBin.findViewById<View>(R.id.cj_pay_card_bin_next_btn).performClick()
        val four = Robolectric.buildActivity(GaltaNorFourElementsSafeActivity::class.java, shadowOf(cardBin).nextStartedActivity).setup().get()
        four.nameInput.setText("Li Lei")
        four.idInput.setText("11010519491231002X")
        four.phoneInput.setText("13800138000")
        four.verifyButton.performClick()
        waitOnMainLooper { shadowOf(four).peekNextStartedActivity() != null }
        val sms = Robolectric.buildActivity(GaltaNorSmsCodeCheckActivity::class.java, shadowOf(four).nextStartedActivity).setup().get()
        sms.verificationCodeFragment.titleBarHelper.input.setText(P13Endpoints.sentCodes["13800138000"])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        waitOnMainLooper { P13Endpoints.boundCards.isNotEmpty() }
        assertEquals(setOf("6222021234567890"), P13Endpoints.boundCards)
        return sms
    }

    /** The user's bank cards page of [cardNumberPageFromTheStart], before its add row is tapped. */
    private fun myCardsFromTheStart(mobile: String, serverData: () -> Unit): GaltaNorAllBankCardActivity {
        val splash = FirstStart.agree()
        AccountTestSupport.logInAs(mobile)
        P13Endpoints.reset()
        serverData()
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        while (shadowOf(splash).nextStartedActivity != null) Unit
        ServiceManager.getService(IUriService::class.java).handleSchema(splash, "sslocal://galtanor/mybankcard/GaltaNorAllBankCardActivity")
        val cards = Robolectric.buildActivity(GaltaNorAllBankCardActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        cardList = cards
        return cards
    }

    /**
     * From the app's start, signed in with [mobile], no real name on the pay server: "Add a bank card" opens the real-name
     * guide, which leads on to the card number page, where Li Lei's card binds. The bank cards page and the SMS page.
     */
    private fun bindLiLeisCardThroughTheGuide(mobile: String): Pair<GaltaNorAllBankCardActivity, GaltaNorSmsCodeCheckActivity> {
        val cards = myCardsFromTheStart(mobile) {
            P13Endpoints.cardBins["622202"] = arrayOf("ICBC", "DEBIT")
            P13Endpoints.cardHolders["6222021234567890"] = arrayOf("Li Lei", "11010519491231002X", "13800138000")
        }
        waitOnMainLooper { cards.needAuthGuide }
        cards.addBankCardBtn.performClick()
        waitOnMainLooper { shadowOf(cards).peekNextStartedActivity() != null }
        val started = shadowOf(cards).nextStartedActivity
        assertEquals(GaltaNorRealNameGuideActivity::class.java.name, started.component!!.className)
        val guide = Robolectric.buildActivity(GaltaNorRealNameGuideActivity::class.java, started).setup().get()
        guide.findViewById<View>(R.id.cj_pay_real_name_guide_next_btn).performClick()
        val next = shadowOf(guide).nextStartedActivity
        assertEquals(GaltaNorCardBinActivity::class.java.name, next.component!!.className)
        return cards to bindLiLeisCard(Robolectric.buildActivity(GaltaNorCardBinActivity::class.java, next).setup().get())
    }

    /** From the app's start, signed in, no real name on the pay server: "Add a bank card" opens the real-name guide, which leads on to the card number page and a bound card. */
    @Test
    fun aUserWithNoRealNameGoesFromAddThroughTheRealNameGuideToABoundCard() {
        bindLiLeisCardThroughTheGuide("13900139054")
    }

    /** From the app's start, a new user binds a card in their own name through the real-name guide; the next "Add a bank card" opens the card number page. */
    @Test
    fun aBindInTheUsersOwnNameGivesTheRealNameSoTheNextAddSkipsTheGuide() {
        val cards = bindLiLeisCardThroughTheGuide("13900139055").first

        val again = Robolectric.buildActivity(GaltaNorAllBankCardActivity::class.java, cards.intent).setup().get()
        waitOnMainLooper { again.bankCardList.isNotEmpty() }
        // The first bind's last page (setting a pay password) is not this one's.
        while (shadowOf(again).nextStartedActivity != null) Unit
        again.addBankCardBtn.performClick()
        waitOnMainLooper { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(GaltaNorCardBinActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    /** From the app's start, signed in: the card-add order asks to authorize the real name; "同意授权" on its page, then the card binds. */
    @Test
    fun aCardAddNeedingAuthorizationOpensTheAuthorizationPageAndTheCardBindsAfterAgreeing() {
        val cardBin = cardNumberPageFromTheStart("13900139052") {
            P13Endpoints.realName = "Li Lei"
            P13Endpoints.idNumber = "11010519491231002X"
            P13Endpoints.cardBins["622202"] = arrayOf("ICBC", "DEBIT")
            P13Endpoints.cardHolders["6222021234567890"] = arrayOf("Li Lei", "11010519491231002X", "13800138000")
        }
        val started = shadowOf(cardBin).nextStartedActivity
        assertEquals(GaltaNorRealNameAuthActivity::class.java.name, started.component!!.className)
        val auth = Robolectric.buildActivity(GaltaNorRealNameAuthActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The sheet names the business asking and what it asks, not a code.
        val sheet = auth.findViewById<View>(R.id.cj_pay_content_layout_auth)
        assertEquals("绑定银行卡", sheet.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        assertEquals("绑定银行卡 申请获取你的实名信息", sheet.findViewById<android.widget.TextView>(R.id.tv_auth_title).text.toString())
        FirstStart.find(auth.findViewById<View>(R.id.cj_pay_content_layout_auth), auth.getString(R.string.cj_pay_authorization_agree))!!.performClick()
        waitOnMainLooper { RenlatixContext.bindCardParams!!.authorizeClicked }
        assertTrue(RenlatixContext.bindCardParams!!.authorizeClicked)

        bindLiLeisCard(cardBin)
    }

    /**
     * From the app's start, signed in: the card number page lists the one-key bank; quick bind with it places its sign
     * order and opens the bank's page. The first check answers "processing"; once the bank confirms, the next ticks end
     * the bind by themselves, as a four-element bind ends (the card list and the card number page are closed), and the card
     * is in the card list.
     */
    @Test
    fun quickBindWithAOneKeyBankPlacesItsSignOrderOpensTheBanksPageAndBindsOnceSigned() {
        val cardBin = cardNumberPageFromTheStart("13900139053") {
            P13QuickBindEndpoints.reset()
            P13Endpoints.oneKeyBanks["Industrial and Commercial Bank"] = "DEBIT"
            P13Endpoints.bankCodes["Industrial and Commercial Bank"] = "ICBC"
        }
        waitOnMainLooper { cardBin.O?.view != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Industrial and Commercial Bank支持一键绑卡，免输卡号", cardBin.oneKeyBankTipView.text.toString())

        // The user taps the bank in the one-key list, then "next" on its card type page.
        val rows = cardBin.O!!.requireView() as RecyclerView
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val type = Robolectric.buildActivity(SelectBankCardTypeActivity::class.java, shadowOf(cardBin).nextStartedActivity).setup().get()
        type.nextStepBtn.performClick()
        waitOnMainLooper { shadowOf(type).peekNextStartedActivity() != null }

        val order = P13QuickBindEndpoints.orders.entries.single()
        assertEquals("ICBC", order.value.getString("bank_code"))
        assertEquals("https://bank.example/sign?bank=ICBC&order=" + order.key,
            shadowOf(type).nextStartedActivity.getStringExtra(GaltaNorH5Activity.EXTRA_URL))

        waitOnMainLooper { PayGateway.answered.contains("bytepay.member_product.query_one_key_sign") && type.renlaTixPresenter.querying }
        P13QuickBindEndpoints.signAtBank(order.key)
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            waitOnMainLooper { type.renlaTixPresenter.querying || type.isFinishing }
        }
        assertTrue(type.isFinishing)
        assertTrue(cardList.isFinishing)
        // The card number page the quick bind started from closes with the flow.
        assertTrue(cardBin.isFinishing)
        val again = Robolectric.buildActivity(GaltaNorAllBankCardActivity::class.java, cardList.intent).setup().get()
        waitOnMainLooper { again.bankCardList.isNotEmpty() }
        assertEquals("Industrial and Commercial Bank", again.bankCardList.single().bank_name)
    }

    /**
     * From the app's start, signed in, with no real name and no pay password: after the SMS code the bind asks for a new
     * pay password twice (a different repeat is refused), sets it on the pay server and closes its pages; an app page's
     * order is then paid at the cashier with the new card and that password.
     */
    @Test
    fun aNewUserSetsAPayPasswordAtTheEndOfTheBindAndPaysWithIt() {
        val (cards, sms) = bindLiLeisCardThroughTheGuide("13900139057")
        val setPwd = Robolectric.buildActivity(SetPwdActivity::class.java, shadowOf(sms).nextStartedActivity).setup().get()
        type(setPwd.findViewById(R.id.cj_pay_keyboard_view), "135790135791")
        assertEquals(setPwd.getString(R.string.cj_pay_set_pwd_not_same), setPwd.findViewById<TextView>(R.id.cj_pay_input_error_tip).text.toString())
        type(setPwd.findViewById(R.id.cj_pay_keyboard_view), "135790135790")
        setPwd.findViewById<View>(R.id.tv_complete).performClick()
        waitOnMainLooper { setPwd.isFinishing }
        assertEquals("135790", P13Endpoints.payPassword)
        assertTrue(sms.isFinishing && cards.isFinishing)

        val page = Robolectric.buildActivity(WebActivity::class.java, Intent(cards, WebActivity::class.java)
            .putExtra("url", "https://bbs.xrhome.example/hybrid/pay")).setup().get().picoWebView.webView!!
        val bridge = shadowOf(page).getJavascriptInterface(JsBridgeManager.JS_OBJECT)
        val order = JSONObject().put("merchant_id", "m100").put("app_id", "a100").put("trade_no", "T-SETPWD-1").put("total_amount", "990").put("subject", "Desk lamp")
        bridge.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }.invoke(bridge, JSONObject().put("func", "ttpayForH5")
            .put("__callback_id", "T-SETPWD-1").put("params", JSONObject().put("sdk_info", order.toString()).put("service", "0")).toString())
        shadowOf(Looper.getMainLooper()).idle()
        var intent = shadowOf(cards).nextStartedActivity
        while (intent.component?.className != CJPayCounterActivity::class.java.name) intent = shadowOf(cards).nextStartedActivity
        val home = Robolectric.buildActivity(CJPayCounterActivity::class.java, intent).setup().get()
        waitOnMainLooper { ShareData.checkoutResponse != null }
        home.i!!.select(home.i!!.methods.first { it.bank_card_id == P14Endpoints.cards.last()[0] })
        home.findViewById<View>(R.id.cj_pay_confirm).performClick()
        waitOnMainLooper { home.isFinishing }
        val counter = Robolectric.buildActivity(CJPayCheckoutCounterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        P14Endpoints.trades["P-T-SETPWD-1"] = arrayOf("990", "SUCCESS")
        counter.findViewById<View>(R.id.cj_pay_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        type(counter.verifyManager.stepEngine.findSpecialHandler().passwordFragment.requireView().findViewById(R.id.cj_pay_keyboard_view), "135790")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        waitOnMainLooper { counter.completeFragment?.viewHolder != null }
        assertEquals(counter.getString(R.string.cj_pay_succeed), counter.completeFragment!!.viewHolder.statusView.text.toString())
    }
}
