package com.android.ttcjpaysdk.thirdparty.agreement

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import com.android.ttcjpaysdk.base.auth.activity.GaltaNorRealNameAuthActivity
import com.android.ttcjpaysdk.thirdparty.agreement.activity.CJPayAgreementActivity
import com.android.ttcjpaysdk.thirdparty.agreement.fragment.GaltaNorAgreementDetailFragment
import com.android.ttcjpaysdk.thirdparty.agreement.fragment.GaltaNorAgreementFragment
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback
import com.quasavex.assistantphone.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The agreement pages a pay page's agreement link opens: the group's agreements, and one agreement's page. */
@RunWith(RobolectricTestRunner::class)
class CJPayAgreementActivityTest {

    private fun protocol(name: String, url: String) = JSONObject().put("name", name).put("template_url", url).put("group", "terms")

    @Test
    fun realNamePagesAgreementLinkListsTheGroupAndATapOpensTheAgreement() {
        val context = RuntimeEnvironment.getApplication()
        // The phone is online (the agreement page shows a network error otherwise).
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val info = JSONObject()
            .put("busi_authorize_content", JSONObject()
                .put("business_brief_info", JSONObject().put("display_desc", "Quick bind").put("display_url", ""))
                .put("propose_contents", JSONArray().put("Z*")))
            .put("protocol_group_contents", JSONObject().put("guide_message", "I have read").put("isNeedCheckBox", true)
                .put("protocol_group_names", JSONObject().put("terms", "《Pay Terms》"))
                .put("protocol_list", JSONArray().put(protocol("Pay Terms", "https://pay.example/terms"))
                    .put(protocol("Card Rules", "https://pay.example/rules"))))
        CJPayRealNameAuthService().startGaltaNorRealNameByInfo(context, info.toString(), TTCJPayRealNameAuthCallback { },
            HostInfo.toJson(HostInfo()), JSONArray(), false)
        val authPage = Robolectric.buildActivity(GaltaNorRealNameAuthActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val link = authPage.findViewById<View>(R.id.cj_pay_content_layout_auth).findViewById<TextView>(R.id.cj_pay_agreement_content)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)

        val page = Robolectric.buildActivity(CJPayAgreementActivity::class.java, shadowOf(authPage).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.findViewById<ListView>(R.id.tt_cj_pay_agreement_list_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        assertEquals(listOf("Pay Terms", "Card Rules"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.cj_pay_agreement_desc).text.toString() })

        list.getChildAt(1).findViewById<View>(R.id.cj_pay_agreement_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val detail = page.supportFragmentManager.fragments.last() as GaltaNorAgreementDetailFragment
        assertEquals("Card Rules", detail.titleView.text.toString())
        assertTrue(shadowOf(detail.requireView().findViewById<WebView>(R.id.cj_pay_webview)).lastLoadedUrl.startsWith("https://pay.example/rules?tp_aid="))
    }

    @Test
    fun theAgreementListShowsItsAgreementsOnceAfterTheScreenIsRecreated() {
        val context = RuntimeEnvironment.getApplication()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val info = JSONObject()
            .put("busi_authorize_content", JSONObject()
                .put("business_brief_info", JSONObject().put("display_desc", "Quick bind").put("display_url", ""))
                .put("propose_contents", JSONArray().put("Z*")))
            .put("protocol_group_contents", JSONObject().put("guide_message", "I have read").put("isNeedCheckBox", true)
                .put("protocol_group_names", JSONObject().put("terms", "《Pay Terms》"))
                .put("protocol_list", JSONArray().put(protocol("Pay Terms", "https://pay.example/terms"))
                    .put(protocol("Card Rules", "https://pay.example/rules"))))
        CJPayRealNameAuthService().startGaltaNorRealNameByInfo(context, info.toString(), TTCJPayRealNameAuthCallback { },
            HostInfo.toJson(HostInfo()), JSONArray(), false)
        val authPage = Robolectric.buildActivity(GaltaNorRealNameAuthActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val link = authPage.findViewById<View>(R.id.cj_pay_content_layout_auth).findViewById<TextView>(R.id.cj_pay_agreement_content)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        val controller = Robolectric.buildActivity(CJPayAgreementActivity::class.java, shadowOf(authPage).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val lists = controller.get().supportFragmentManager.fragments.filterIsInstance<GaltaNorAgreementFragment>()
        assertEquals(1, lists.size)
        val list = lists.single().requireView().findViewById<ListView>(R.id.tt_cj_pay_agreement_list_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        assertEquals(listOf("Pay Terms", "Card Rules"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.cj_pay_agreement_desc).text.toString() })
    }
}
