package com.quasavex.assistantphone.ui.dialog

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.core2.TestModeManager
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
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

/** Debug tools: the test-mode dialog switches the server environment and signs the user out of the old one. */
@RunWith(RobolectricTestRunner::class)
class TestModeDialogTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        LaunchApplication.sApplication = app
        ServiceRegistrations.registerAll()
        TestModeManager.application = app
        TestModeManager.cachedTestMode = -1
        TestModeManager.getPreferences()!!.edit().putInt(TestModeManager.KEY_TEST_MODE, 0).commit()
        app.getSharedPreferences("tt_account", Context.MODE_PRIVATE).edit()
            .putString("user_id", "user-3").putString("token", "tok-3").commit()
    }

    private fun show(): TestModeDialog {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = TestModeDialog()
        dialog.show(host)
        ShadowLooper.idleMainLooper()
        return dialog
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
        assertEquals("", app.getSharedPreferences("tt_account", Context.MODE_PRIVATE).getString("token", ""))
        assertFalse(dialog.isAdded)
    }
}
