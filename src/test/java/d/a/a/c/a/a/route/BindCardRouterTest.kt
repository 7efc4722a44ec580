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
import java.time.Duration

/** Bind a bank card from "my bank cards": the add row goes through the bind-card router and its card-add order. */
@RunWith(RobolectricTestRunner::class)
class BindCardRouterTest {

    /** The user's own card list, opened with the pay server and the app's bind-card service in place. */
    private fun openMyCards(payPassword: String?): GaltaNorAllBankCardActivity {
        P13Endpoints.reset()
        P13Endpoints.payPassword = payPassword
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

        val keys = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) keys[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(check.rootView!!.findViewById<View>(R.id.cj_pay_keyboard_view)!!)
        "135790".forEach { keys[it.toString()]!!.performClick() }
        waitOnMainLooper { shadowOf(page).peekNextStartedActivity() != null }

        assertEquals(GaltaNorCardBinActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
