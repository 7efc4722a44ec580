package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity

import android.os.Looper
import android.view.View
import app.pay.bindcard.model.CardAddBean
import app.pay.bindcard.ui.BindCardFlags
import app.pay.bindcard.ui.RenlatixContext
import backend.P13Endpoints
import com.android.ttcjpaysdk.base.auth.activity.GaltaNorRealNameAuthActivity
import com.quasavex.assistantphone.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The card-bin page of a card bound under the account's real name asks the user to authorize it first. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorCardBinRealNameTest {

    @Test
    fun agreeingOnTheRealNamePageFillsTheMaskedIdentityAndTheCardHint() {
        P13Endpoints.reset()
        app.anim.ToastUtils2::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        val info = JSONObject()
            .put("busi_authorize_content", JSONObject()
                .put("business_brief_info", JSONObject().put("display_desc", "Bind a card").put("display_url", ""))
                .put("propose_contents", JSONArray().put("*San")))
            .put("protocol_group_contents", JSONObject().put("guide_message", "Agree"))
        val params = CardAddBean().apply {
            url_params = CardAddBean.UrlParams()
            busi_authorize_info.is_need_authorize = true
            busi_authorize_info.busi_auth_info.id_name_mask = "*San"
            busi_authorize_info.busi_auth_info.id_code_mask = "1**************7"
            busi_authorize_info.busi_auth_info.id_type = "ID_CARD"
            busi_authorize_info_str = info.toString()
        }
        RenlatixContext.bindCardParams = params
        try {
            val page = Robolectric.buildActivity(GaltaNorCardBinActivity::class.java).setup().get()
            val started = shadowOf(page).nextStartedActivity
            assertEquals(GaltaNorRealNameAuthActivity::class.java.name, started.component!!.className)
            val auth = Robolectric.buildActivity(GaltaNorRealNameAuthActivity::class.java, started).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            auth.findViewById<View>(R.id.cj_pay_content_layout_auth).findViewById<View>(R.id.btn_next_step).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals("*San", params.url_params.id_name_mask)
            assertEquals("ID_CARD", params.url_params.id_type)
            assertTrue(params.authorizeClicked)
            assertEquals("Tap to enter *San 's card number", page.y.hintView.text.toString())
        } finally {
            RenlatixContext.bindCardParams = null
            BindCardFlags.authInProgress = false
        }
    }
}
