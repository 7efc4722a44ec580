package d.a.a.c.a.a.route

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.network.waitOnMainLooper
import backend.P13Endpoints
import backend.PayGateway
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import com.android.ttcjpaysdk.bdpay.bindcard.normal.CJPayNormalBindCardProvider
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorIndependentMainActivity
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.fragment.GaltaNorBindCardKeepDialogFragment
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdFragment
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The independent bind: its router opens the main page, which places the biz order and goes on by its answer. */
@RunWith(RobolectricTestRunner::class)
class IndependentBindCardRouterTest {

    private fun openMainPage(bizOrderType: String, payPassword: String? = "135790"): GaltaNorIndependentMainActivity {
        P13Endpoints.reset()
        P13Endpoints.payPassword = payPassword
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        TTCJPayUtils.getInstance().setContext(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bean = NormalBindCardBean()
        bean.bizOrderType = bizOrderType
        bean.type = ICJPayNormalBindCardService.SourceType.MyBindCard
        CJPayNormalBindCardProvider().startBindCardProcess(host, ICJPayNormalBindCardService.BindCardType.TYPE_INDEPENDENT, bean, null)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(GaltaNorIndependentMainActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(GaltaNorIndependentMainActivity::class.java, started).setup().get()
    }

    @Test
    fun theBizOrderAsksForThePayPasswordThenOpensTheCardNumberPage() {
        val page = openMainPage("card_sign")
        waitOnMainLooper { page.supportFragmentManager.findFragmentByTag("verifyPwdFragment")?.view != null }
        assertTrue(PayGateway.answered.contains("bytepay.member_product.create_biz_order"))
        assertEquals(View.GONE, page.loadingLayout!!.visibility)

        val check = page.supportFragmentManager.findFragmentByTag("verifyPwdFragment") as VerifyPwdFragment
        val keys = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) keys[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(check.rootView!!.findViewById<View>(R.id.cj_pay_keyboard_view)!!)
        "135790".forEach { keys[it.toString()]!!.performClick() }
        waitOnMainLooper { shadowOf(page).peekNextStartedActivity() != null }

        val next = shadowOf(page).nextStartedActivity
        assertEquals(GaltaNorCardBinActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("param_is_independent_bind_card", false))
    }

    @Test
    fun aRefusedBizOrderClosesTheMainPage() {
        val page = openMainPage("")
        waitOnMainLooper { page.isFinishing }
        assertTrue(PayGateway.answered.contains("bytepay.member_product.create_biz_order"))
    }

    @Test
    fun leavingTheCardNumberPageAsksFirstContinueStaysCloseLeaves() {
        // No pay password yet: the biz order opens the card number page at once.
        val main = openMainPage("card_sign", null)
        waitOnMainLooper { shadowOf(main).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(GaltaNorCardBinActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fun keepDialog(): GaltaNorBindCardKeepDialogFragment {
            page.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            return page.supportFragmentManager.findFragmentByTag("bindCardKeepDialog") as GaltaNorBindCardKeepDialogFragment
        }

        keepDialog().requireView().findViewById<View>(R.id.keep_dialog_btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(page.isFinishing)

        keepDialog().requireView().findViewById<View>(R.id.keep_dialog_close_image).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(page.isFinishing)
    }
}
