package com.bytedance.quasavex.design

import android.app.Application
import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.mpaas.utils.AppSettingsUtils
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog
import com.bytedance.router.SmartRouter
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.SettingActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** The app's toast and dialog on the settings page: offline the switch toasts; the off dialog's Cancel reaches its action. */
@RunWith(RobolectricTestRunner::class)
class GlobalUIManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun touch(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun offlineToastShowsItsTextAndDialogCancelReachesTheCaller() {
        AppSettingsUtils.setPersonalRecommendStatus(true)
        SmartRouter.buildRoute(app, "//assistant/settings_activity").open()
        val activity = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val switch = activity.binding.rlyNotification
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo

        connectivity.setActiveNetworkInfo(null)
        touch(switch)
        assertNotNull(find(activity.window.decorView, activity.getString(R.string.app_not_network_default_tip)))

        connectivity.setActiveNetworkInfo(network)
        touch(switch)
        activity.supportFragmentManager.fragments.filterIsInstance<BaseDialog<*>>()
            .firstNotNullOf { find(it.dialog!!.window!!.decorView, activity.getString(R.string.dialog_cancel)) }.performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(switch.isChecked && AppSettingsUtils.getPersonalRecommendStatus())
        assertTrue(ShadowLog.getLogsForTag("AppLog").any { it.msg.contains("click_personalized_recommendation_popup {\"action\":\"cancel\"}") })
    }
}
