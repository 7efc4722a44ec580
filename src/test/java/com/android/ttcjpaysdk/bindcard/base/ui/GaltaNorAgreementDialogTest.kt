package com.android.ttcjpaysdk.bindcard.base.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import com.android.ttcjpaysdk.base.auth.activity.GaltaNorRealNameAuthActivity
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback.AuthResult
import com.bytedance.dataplatform.ExperimentManager
import com.quasavex.assistantphone.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The agreement dialog the bind-card pre-authorization page asks with when its agreements are left unticked. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorAgreementDialogTest {
    private val context = RuntimeEnvironment.getApplication()
    private val results = ArrayList<AuthResult?>()
    private val SAFETY = "galtanor_ab_bindcard_safety_6.4.0"

    @Before
    fun setUp() {
        // the bind-card safety group that asks with the dialog ("0" only toasts)
        ExperimentManager.values[SAFETY] = "1"
        app.anim.ToastUtils2::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun tearDown() {
        ExperimentManager.values.remove(SAFETY)
    }

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The page with two agreement groups behind a tick box; next is tapped with the box left empty. */
    private fun askWithUntickedAgreements(): GaltaNorRealNameAuthActivity {
        val groups = JSONObject().put("terms", "《Pay Terms》").put("privacy", "《Privacy Rules》")
        val info = JSONObject()
            .put("busi_authorize_content", JSONObject()
                .put("business_brief_info", JSONObject().put("display_desc", "Quick bind").put("display_url", ""))
                .put("propose_contents", JSONArray().put("Z*")))
            .put("protocol_group_contents", JSONObject().put("guide_message", "I have read").put("isNeedCheckBox", true)
                .put("protocol_group_names", groups))
        CJPayRealNameAuthService().startGaltaNorRealNameByInfo(context, info.toString(), TTCJPayRealNameAuthCallback { results.add(it) },
            HostInfo.toJson(HostInfo()), JSONArray(), false)
        val activity = Robolectric.buildActivity(GaltaNorRealNameAuthActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        tap(activity.findViewById<View>(R.id.cj_pay_content_layout_auth).findViewById(R.id.btn_next_step))
        return activity
    }

    private fun box(activity: GaltaNorRealNameAuthActivity) = activity.findViewById<View>(R.id.cj_pay_content_layout_auth)
        .findViewById<GaltaNorCircleCheckBox>(R.id.cj_pay_agreement_checkbox)

    private fun dialog(activity: GaltaNorRealNameAuthActivity) =
        activity.supportFragmentManager.findFragmentByTag("agreementDialog") as GaltaNorAgreementDialog?

    @Test
    fun agreeingInTheDialogTicksTheBoxAndAuthorizes() {
        val activity = askWithUntickedAgreements()
        val dialog = dialog(activity)!!
        val view = dialog.requireView()
        assertTrue(results.isEmpty())
        assertEquals("Please read the agreements", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Agree and authorize", view.findViewById<TextView>(R.id.agree_and_continue).text.toString())
        assertEquals("I have read 《Pay Terms》、《Privacy Rules》. Your information is protected.",
            view.findViewById<TextView>(R.id.cj_pay_agreement_content).text.toString())

        tap(view.findViewById(R.id.agree_and_continue))

        assertNull(dialog(activity))
        assertTrue(box(activity).isChecked)
        assertEquals(listOf(AuthResult.AUTH_SUCCESS), results)
    }

    @Test
    fun disagreeingClosesTheDialogAndKeepsThePageUnanswered() {
        val activity = askWithUntickedAgreements()
        tap(dialog(activity)!!.requireView().findViewById(R.id.disagree))

        assertNull(dialog(activity))
        assertFalse(activity.isFinishing)
        assertFalse(box(activity).isChecked)
        assertTrue(results.isEmpty())
    }
}
