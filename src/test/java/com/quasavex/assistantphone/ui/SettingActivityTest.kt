package com.quasavex.assistantphone.ui

import android.app.Application
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.account.sdk.login.ui.XAccountHostActivity
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.utils.AppSettingsUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog
import com.bytedance.router.SmartRouter
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Settings job: the page behind //assistant/settings_activity logs out, and asks before personalized recommendations go off. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        LaunchApplication.sApplication = app
        ServiceRegistrations.registerAll()
        app.getSharedPreferences("tt_account", Context.MODE_PRIVATE).edit().putString("user_id", "user-3").commit()
        SmartRouter.addRoutes(SettingActivity::class.java)
    }

    private fun openSettings(): SettingActivity {
        SmartRouter.buildRoute(app, "//assistant/settings_activity").open()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun logoutEndsTheSessionAndOpensLogin() {
        val activity = openSettings()
        assertEquals(View.VISIBLE, activity.binding.logoutView.visibility)

        activity.binding.logoutView.performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(ServiceManager.getService(IServiceLogin::class.java).isUserLogin)
        assertTrue(activity.isFinishing)
        assertEquals(XAccountHostActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun recommendationsGoOffOnlyAfterConfirm() {
        AppSettingsUtils.setPersonalRecommendStatus(true)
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
