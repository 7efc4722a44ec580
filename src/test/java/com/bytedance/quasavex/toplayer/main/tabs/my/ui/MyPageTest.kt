package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.account.sdk.login.ui.XAccountHostActivity
import com.bytedance.hybrid.spark.page.SparkActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quasavex.assistant.settings.bean.MineItem
import com.quasavex.assistant.sport.SimpleSportFragment
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.ui.SettingActivity
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.SplashActivity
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
import java.time.Duration

/** Job: the My page — from the launcher and the consent dialog, the My tab shows the profile header, the device and
 *  fitness cards and the menu; its rows and its messages and settings buttons open their pages. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class MyPageTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {

        /** From the launcher: the user agrees in the consent dialog, [afterConsent] runs (e.g. a stand-in gets data for
         *  this device), the main screen opens, [onMainScreen] runs (e.g. the user signs in), the user taps the last tab, My. */
        fun openMyPage(onMainScreen: () -> Unit = {}, afterConsent: () -> Unit = {}): MineFragment {
            val app = RuntimeEnvironment.getApplication()
            FirstStart.agree(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            afterConsent()
            // The agreed splash starts again and goes on to the main screen.
            Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            var intent = shadowOf(app).nextStartedActivity
            while (intent.component!!.className != MainActivity::class.java.name) intent = shadowOf(app).nextStartedActivity
            while (shadowOf(app).nextStartedActivity != null) Unit
            val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            onMainScreen()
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

    private fun started() = shadowOf(app).nextStartedActivity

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
    fun theLogInEntryOpensSignInAndTheHeaderThenShowsTheUsersName() {
        val mine = openMyPage()
        mine.binding.tvUserNotLogin.performClick()
        assertEquals(XAccountHostActivity::class.java.name, started().component!!.className)

        AccountTestSupport.logInAs("13900139041")

        assertEquals(View.GONE, mine.binding.tvUserNotLogin.visibility)
        assertEquals("用户9041", mine.binding.tvUserName.text.toString())
    }

    @Test
    fun menuRowsAndTheHeaderButtonsOpenTheirPages() {
        val mine = openMyPage()
        val menu = mine.binding.rvPersonItems
        // Each row opens its link: the wallet in the app's Spark container, the web pages by their URL.
        val opened = (0 until menu.adapter!!.itemCount).map {
            menu.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            started().let { page -> page.component?.className ?: page.dataString }
        }
        assertEquals(listOf(SparkActivity::class.java.name, "https://h5-assistant.vr.example/link-chat",
            "https://www.xr.example/cn/support/offline-store?hideNav=1"), opened)

        mine.binding.btnEnterMessagePage.performClick()
        assertEquals("https://bbs.vr-device.example/hybrid/message?show_loading=1&control_pull_loading=1", started().dataString)
        mine.binding.btnEnterSettingPage.performClick()
        assertEquals(SettingActivity::class.java.name, started().component!!.className)
    }
}
