package com.quasavex.assistantphone.ui.fragment

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.router.SmartRouter
import com.quasavex.assistantphone.ui.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older My page: its settings button opens the settings page (route //assistant/settings_activity). */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Test
    fun theSettingsButtonOpensSettings() {
        SmartRouter.addRoutes(SettingActivity::class.java)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mine = MineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        mine.binding.btnEnterSettingPage.performClick()

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, started.component!!.className)
    }
}
