package com.quasavex.assistantphone.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.account.sdk.login.AccountTestSupport
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.WalletActivity
import com.quasavex.assistantphone.ui.WebForMapActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config

/**
 * The older My page (nothing in the app hosts it; this test does, started but not resumed, so it sends no
 * requests): a signed-in user's wallet row opens the coin wallet and the offline-store row the store map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class PersonFragmentTest {
    @Test
    fun theWalletRowOpensTheWallet() {
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs("13900139002")

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().get()
        val person = PersonFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, person).commitNow()
        val app = shadowOf(RuntimeEnvironment.getApplication())

        person.requireView().findViewById<View>(R.id.rl_my_wallet).performClick()
        assertEquals(WalletActivity::class.java.name, app.nextStartedActivity.component!!.className)

        person.requireView().findViewById<View>(R.id.rl_offline_store_address).performClick()
        assertEquals(WebForMapActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
