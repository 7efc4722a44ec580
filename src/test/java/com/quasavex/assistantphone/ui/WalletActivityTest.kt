package com.quasavex.assistantphone.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.network.waitOnMainLooper
import backend.P23UcEndpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.usercenter.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Coin wallet job: signed in through the app, the wallet shows the account's coin balance from the user center under its own title bar alone, and opens recharge. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class WalletActivityTest {
    @Test
    fun showsTheBalanceAndOpensRecharge() {
        val phone = "13900139001"
        P23UcEndpoints.grantCoins(phone, 120)
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs(phone)

        val app = RuntimeEnvironment.getApplication()
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, Intent(app, WalletActivity::class.java)).setup().get()
        val balance = wallet.findViewById<TextView>(R.id.tv_balance)
        waitOnMainLooper { balance.text.toString() == "120" }
        assertEquals("120", balance.text.toString())
        assertEquals(120, UserManager.getInstance().picoCoin)
        assertNull("no bar above the page's own title bar", wallet.supportActionBar)

        wallet.findViewById<View>(R.id.rl_recharge).performClick()
        assertEquals(RechargeActivity::class.java.name, shadowOf(wallet).nextStartedActivity.component!!.className)
    }
}
