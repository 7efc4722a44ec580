package com.quasavex.assistantphone.ui

import android.app.Application
import com.bytedance.account.sdk.login.AccountTestSupport
import android.os.Looper
import android.os.SystemClock
import com.bytedance.hybrid.spark.page.SparkActivity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.account.sdk.login.ui.XAccountHostActivity
import com.bytedance.mpaas.utils.AppSettingsUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import backend.HybridResourceEndpoints
import backend.AppUpdateEndpoints
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.base.IPerformanceView
import com.bytedance.quasavex.toplayer.main.tabs.my.ui.MyPageTest
import com.quasavex.assistantphone.ui.fragment.MineFragment
import com.bytedance.timon.permission_keeper.activity.TimonPermissionManagerActivity
import java.time.Duration

/** Settings job: the page the My tab's settings button opens checks for updates, opens the legal and permission pages, logs out, and asks before personalized recommendations go off. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class SettingActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun clearReleases() = AppUpdateEndpoints.clear()

    /** From the start (the user may sign in on the main screen first): the My tab's settings button. */
    private fun openSettings(onMainScreen: () -> Unit = {}, onMyTab: (MineFragment) -> Unit = {}): SettingActivity {
        MyPageTest.openMyPage(onMainScreen).also(onMyTab).binding.btnEnterSettingPage.performClick()
        var intent = shadowOf(app).nextStartedActivity
        while (intent.component!!.className != SettingActivity::class.java.name) intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }

    private fun started() = shadowOf(app).nextStartedActivity.component!!.className

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun checkForUpdatesShowsTheNewVersionOnTheUpdateServer() {
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        AppUpdateEndpoints.publish(AppUpdateEndpoints.Release(app.packageName, installed + 1, "99.1.0", "http://127.0.0.1/99.1.0.apk", "fixes", 0))
        // The My tab shows its new-version dot, a picture.
        val activity = openSettings(onMyTab = { mine ->
            assertEquals(View.VISIBLE, mine.binding.badgeNewVersion.visibility)
            assertNotNull(mine.binding.badgeNewVersion.drawable)
        })

        // The page keeps a title bar with its name.
        assertEquals("设置", activity.supportActionBar!!.title)
        activity.binding.rlyUpdateVersion.performClick()
        repeat(200) {
            if (ShadowAlertDialog.getLatestAlertDialog() == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        }

        val message = ShadowAlertDialog.getLatestAlertDialog()!!.findViewById<TextView>(android.R.id.message)
        assertTrue(message.text.startsWith("99.1.0"))
    }

    @Test
    fun legalAndPermissionRowsOpenTheirPages() {
        val activity = openSettings()
        activity.findViewById<View>(R.id.rly_legal_agreements).performClick()
        assertEquals(LegalAgreementsActivity::class.java.name, started())
        activity.findViewById<View>(R.id.rly_permission_manager).performClick()
        assertEquals(TimonPermissionManagerActivity::class.java.name, started())
        // Signed out: no account security, no log out.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rly_account_security).visibility)
    }

    @Test
    fun signedInOpensAccountSecurityAndLogoutEndsTheSession() {
        val activity = openSettings { AccountTestSupport.logInAs("13900139040") }
        activity.findViewById<View>(R.id.rly_account_security).performClick()
        assertEquals(AccountSecurityActivity::class.java.name, started())
        assertEquals(View.VISIBLE, activity.binding.logoutView.visibility)

        activity.binding.logoutView.performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(ServiceManager.getService(IServiceLogin::class.java).isUserLogin)
        assertTrue(activity.isFinishing)
        assertEquals(XAccountHostActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachRowLiesBelowTheTitleAndATapAtItsMiddleOpensItsPage() {
        val activity = openSettings { AccountTestSupport.logInAs("13900139041") }
        val root = activity.window.decorView
        val bar = root.findViewById<View>(androidx.appcompat.R.id.action_bar)
        val barBottom = IntArray(2).also(bar::getLocationInWindow)[1] + bar.height
        // A finger at the row's middle, given to the window as a real touch: a bar over the row would take it.
        fun tap(id: Int): String {
            val row = activity.findViewById<View>(id)
            val at = IntArray(2).also(row::getLocationInWindow)
            assertTrue(at[1] >= barBottom)
            val x = at[0] + row.width / 2f; val y = at[1] + row.height / 2f; val time = SystemClock.uptimeMillis()
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
            ShadowLooper.idleMainLooper()
            return started()
        }
        assertEquals(SparkActivity::class.java.name, tap(R.id.rly_store_settings))
        assertTrue(IntArray(2).also(activity.binding.rlyUpdateVersion::getLocationInWindow)[1] >= barBottom)
        assertEquals(LegalAgreementsActivity::class.java.name, tap(R.id.rly_legal_agreements))
        assertEquals(AccountSecurityActivity::class.java.name, tap(R.id.rly_account_security))
        assertEquals(TimonPermissionManagerActivity::class.java.name, tap(R.id.rly_permission_manager))
    }

    @Test
    fun storeSettingsLoadsItsTemplateFromTheCdnReplacementAfterRetry() {
        val activity = openSettings()
        activity.findViewById<View>(R.id.rly_store_settings).performClick()
        val page = Robolectric.buildActivity(SparkActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Nothing published yet: the page offers "Retry".
        assertEquals(IPerformanceView.LoadStatus.FAIL, page.sparkView!!.loadStatus)

        HybridResourceEndpoints.publish("/obj/gecko-internal/assistant/hybrid/lynx/store/pages/settings/template.js", "application/javascript", "store settings".toByteArray(), 60)
        find(page.window.decorView, "Retry")!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(IPerformanceView.LoadStatus.SUCCESS, page.sparkView!!.loadStatus)
        assertEquals("store settings", String((page.sparkView!!.kitView as LynxKitView).template!!))
        assertNull(find(page.window.decorView, "Retry"))
    }

    @Test
    fun recommendationsGoOffOnlyAfterConfirm() {
        val activity = openSettings()
        val switch = activity.binding.rlyNotification
        assertTrue(switch.isChecked)

        switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        ShadowLooper.idleMainLooper()
        assertTrue(switch.isChecked)
        activity.supportFragmentManager.fragments.filterIsInstance<BaseDialog<*>>()
            .firstNotNullOf { find(it.dialog!!.window!!.decorView, activity.getString(R.string.btn_comfirm)) }.performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(switch.isChecked)
        assertFalse(AppSettingsUtils.getPersonalRecommendStatus())
    }
}
