package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.dialog.PrivacyPolicyManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quasavex.assistant.settings.bean.MineItem
import com.quasavex.assistant.sport.SimpleSportFragment
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.ui.SettingActivity
import com.quasavex.assistantphone.ui.fragment.MineFragment
import com.quasavex.assistantphone.ui.main.WrapperMineFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job: the My page — the My tab shows the profile header, the device and fitness cards and the menu; its settings button opens Settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class MyPageTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        /** From the start (consent given before), the user taps the last tab, My. */
        fun openMyPage(): MineFragment {
            PrivacyPolicyManager.agreed = true
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            val tabBar = main.findViewById<ViewGroup>(R.id.tab_bar)
            val tab = tabBar.getChildAt(tabBar.childCount - 1)
            val time = SystemClock.uptimeMillis()
            tab.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            tab.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
            shadowOf(Looper.getMainLooper()).idle()
            val wrapper = main.supportFragmentManager.fragments.filterIsInstance<WrapperMineFragment>().single()
            return wrapper.childFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        }
    }

    @Test
    fun signedOutMyTabShowsTheLogInEntryTheCardsAndTheMenu() {
        val mine = openMyPage()

        assertEquals(View.VISIBLE, mine.binding.tvUserNotLogin.visibility)
        assertEquals(View.GONE, mine.binding.tvUserName.visibility)
        assertEquals(R.id.container_simple, mine.childFragmentManager.fragments.filterIsInstance<SimpleDeviceFragment>().single().id)
        assertEquals(R.id.container_sport, mine.childFragmentManager.fragments.filterIsInstance<SimpleSportFragment>().single().id)
        val menu = mine.binding.rvPersonItems.adapter as BaseQuickAdapter<*, *>
        assertEquals(listOf("wallet", "customer_service", "offline_address"), menu.data.map { (it as MineItem).key })
    }

    @Test
    fun settingsButtonOpensSettings() {
        val mine = openMyPage()

        mine.binding.btnEnterSettingPage.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
