package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.cashier.withdraw.WithdrawBalanceView
import app.network.waitOnMainLooper
import app.pay.bindcard.ui.RenlatixContext
import backend.P13Endpoints
import backend.P14Endpoints
import com.android.ttcjpaysdk.base.auth.activity.GaltaNorRealNameAuthActivity
import com.android.ttcjpaysdk.thirdparty.balancewithdraw.activity.GaltaNorWithdrawActivity
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.quasavex.assistantphone.R
import galtanor.balance.model.BalanceCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** A member with a real name and no card withdraws: the bind flow's card-bin page asks to authorize the real name first. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorCardBinRealNameTest {

    @After
    fun tearDown() {
        BalanceCache.cashDeskResponse = null
        P14Endpoints.reset()
        P13Endpoints.reset()
    }

    @Test
    fun withdrawWithoutACardOpensTheRealNamePageWhoseAgreeFillsTheMaskedIdentityAndTheCardHint() {
        P13Endpoints.reset()
        P14Endpoints.reset()
        P14Endpoints.balanceFen = 10000
        P13Endpoints.realName = "Zhang San"
        P13Endpoints.idNumber = "110101199001011237"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TTCJPayUtils.getInstance().setContext(host).openH5ByScheme("sslocal://galtanor/balancewithdraw/GaltaNorWithdrawActivity")
        val withdraw = Robolectric.buildActivity(GaltaNorWithdrawActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitOnMainLooper { BalanceCache.cashDeskResponse != null }
        val cm = withdraw.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        val view = withdraw.withdrawFragment.basePage as WithdrawBalanceView
        view.amountEditText.setText("50")
        view.confirmButton.performClick()
        var cardBinIntent: android.content.Intent? = null
        waitOnMainLooper { cardBinIntent = shadowOf(withdraw).nextStartedActivity; cardBinIntent != null }
        assertEquals(GaltaNorCardBinActivity::class.java.name, cardBinIntent!!.component!!.className)

        val page = Robolectric.buildActivity(GaltaNorCardBinActivity::class.java, cardBinIntent).setup().get()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(GaltaNorRealNameAuthActivity::class.java.name, started.component!!.className)
        val auth = Robolectric.buildActivity(GaltaNorRealNameAuthActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        auth.findViewById<View>(R.id.cj_pay_content_layout_auth).findViewById<View>(R.id.btn_next_step).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val params = RenlatixContext.bindCardParams!!
        assertEquals("Z********", params.url_params.id_name_mask)
        assertEquals("ID_CARD", params.url_params.id_type)
        assertTrue(params.authorizeClicked)
        assertEquals("Tap to enter Z******** 's card number", page.y.hintView.text.toString())
    }
}
