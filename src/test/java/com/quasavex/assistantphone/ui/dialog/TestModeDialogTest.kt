package com.quasavex.assistantphone.ui.dialog

import android.app.Application
import android.view.View
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import app.core2.TestModeManager
import app.core2.UserSession
import com.bytedance.account.sdk.login.AccountTestSupport
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.main.WrapperMineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config

/** Debug tools: the My page's hidden box opens the test-mode dialog, which switches the server environment and signs the user out of the old one. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class TestModeDialogTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestModeManager.cachedTestMode = -1
        FirstStart.agree()
        AccountTestSupport.logInAs("+8613800003333")
    }

    private fun myPage(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val host = controller.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WrapperMineFragment()).commitNow()
        ShadowLooper.idleMainLooper()
        return host
    }

    private inline fun <reified T> AppCompatActivity.dialog() =
        supportFragmentManager.fragments.filterIsInstance<T>().singleOrNull()

    private fun show(): TestModeDialog {
        val host = myPage()
        val box = host.findViewById<View>(R.id.mine_debug_box)
        repeat(7) { box.performClick() }
        ShadowLooper.idleMainLooper()
        assertEquals(null, host.dialog<TestModeDialog>())
        box.performClick()
        ShadowLooper.idleMainLooper()
        return host.dialog<TestModeDialog>()!!
    }

    @Test
    fun choosingPpeSavesTheModeAndForgetsTheAccount() {
        val dialog = show()
        assertTrue(dialog.rlsModeButton.isChecked)
        assertEquals(0, dialog.selectedMode)

        dialog.ppeModeButton.isChecked = true
        dialog.confirmButton.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(2, TestModeManager.getPreferences()!!.getInt(TestModeManager.KEY_TEST_MODE, -1))
        assertTrue(TestModeManager.updatePpeFlag())
        assertFalse(UserSession.isUserLogin())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun serverSwitchOpensTheModeDialogOnlyWithTheRightPassword() {
        val host = myPage()
        host.findViewById<View>(R.id.mine_debug_box).performLongClick()
        ShadowLooper.idleMainLooper()
        val switch = host.dialog<SwitchServerDialog>()!!
        switch.passwordInput.setText("1234")
        switch.switchButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, host.dialog<TestModeDialog>())

        switch.passwordInput.setText("74268727")
        switch.switchButton.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(host.dialog<TestModeDialog>()!!.rlsModeButton.isChecked)
        assertEquals(null, host.dialog<SwitchServerDialog>())
    }
}
