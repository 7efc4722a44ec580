package com.android.ttcjpaysdk.base.auth.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.network.waitOnMainLooper
import app.tracking.HostInfo
import backend.P13Endpoints
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback.AuthResult
import com.quasavex.assistantphone.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Real-name check: the authorization page asks the pay server and reports the user's answer to the host. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorRealNameAuthActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val results = ArrayList<AuthResult?>()
    private val callback = TTCJPayRealNameAuthCallback { results.add(it) }

    @Before
    fun setUp() {
        P13Endpoints.reset()
        CJPayRealNameAuthService.authCallback = callback
        // a fresh process: no tap yet (each test's clock starts over, the debounce's memory would not)
        app.anim.ToastUtils2::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun tearDown() {
        P13Endpoints.reset()
    }

    /** A user's tap: a second after anything before it (taps closer than 500 ms are dropped as repeats). */
    private fun tap(view: View) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        view.performClick()
    }

    /** The "auth" theme's sheet (the page holds one sheet per theme). */
    private fun page(activity: GaltaNorRealNameAuthActivity): View = activity.findViewById(R.id.cj_pay_content_layout_auth)

    private fun openServerPage(merchant: String): GaltaNorRealNameAuthActivity {
        val intent = Intent(context, GaltaNorRealNameAuthActivity::class.java)
            .putExtra("key_merchant_id", merchant).putExtra("key_app_id", "app1").putExtra("key_theme", "auth")
        val activity = Robolectric.buildActivity(GaltaNorRealNameAuthActivity::class.java, intent).setup().get()
        waitOnMainLooper { results.isNotEmpty() || page(activity).findViewById<TextView>(R.id.tv_title)?.text?.isNotEmpty() == true }
        return activity
    }

    @Test
    fun agreeingAuthorizesTheMerchant() {
        P13Endpoints.realName = "张三"
        P13Endpoints.idNumber = "110101199003077777"
        P13Endpoints.merchantNames["m1"] = "商户一"
        val activity = openServerPage("m1")
        assertEquals("商户一", page(activity).findViewById<TextView>(R.id.tv_title).text.toString())

        tap(page(activity).findViewById(R.id.btn_next_step))
        waitOnMainLooper { results.isNotEmpty() }

        assertEquals(listOf(AuthResult.AUTH_SUCCESS), results)
        assertTrue(P13Endpoints.authorizedMerchants.contains("m1"))
    }

    @Test
    fun userWithoutRealNameIsToldSoAndThePageCloses() {
        val activity = openServerPage("m1")
        assertEquals(listOf(AuthResult.WITHOUT_REAL_NAME), results)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun alreadyAuthorizedMerchantNeedsNoPage() {
        P13Endpoints.realName = "张三"
        P13Endpoints.idNumber = "110101199003077777"
        P13Endpoints.authorizedMerchants.add("m1")
        val activity = openServerPage("m1")
        assertEquals(listOf(AuthResult.AUTHORIZED), results)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bindCardPreAuthorizationAgreesWithoutAsking() {
        val info = JSONObject()
            .put("busi_authorize_content", JSONObject()
                .put("business_brief_info", JSONObject().put("display_desc", "快捷绑卡").put("display_url", ""))
                .put("propose_contents", JSONArray().put("张*")))
            .put("protocol_group_contents", JSONObject().put("guide_message", "阅读并同意"))
        CJPayRealNameAuthService().startGaltaNorRealNameByInfo(context, info.toString(), callback, HostInfo.toJson(HostInfo()), JSONArray(), false)
        val started = shadowOf(context).nextStartedActivity
        val activity = Robolectric.buildActivity(GaltaNorRealNameAuthActivity::class.java, started).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("快捷绑卡", page(activity).findViewById<TextView>(R.id.tv_title).text.toString())

        tap(page(activity).findViewById(R.id.btn_next_step))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(listOf(AuthResult.AUTH_SUCCESS), results)
    }
}
