package com.quasavex.assistantphone.connect.activity

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import app.ble.sender.PhoneNotificationTracker
import app.connect.device.ConnectRouter
import app.core2.TestModeManager
import backend.NoticeSettingEndpoints
import com.bytedance.mediachooser.MediaChooser
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
import com.bytedance.router.SmartRouter
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.AccountHeadsets
import com.quasavex.assistantphone.connect.notification.NotificationListener
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job: forward the phone's notifications to the headset — the settings page opened from the devices page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class PushNotifySettingsActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        NoticeSettingEndpoints.notice.clear()
        PhoneNotificationTracker.turnOnItems.clear()
        PhoneNotificationTracker.turnOffItems.clear()
    }

    private fun bindHeadset(sn: String): NoticeSettingEndpoints.NoticeSettings {
        val settings = NoticeSettingEndpoints.NoticeSettings()
        settings.mainSwitch = 2
        settings.appSwitch = 2
        fun app(pkg: String, name: String, state: Int) {
            settings.apps[pkg] = JSONObject().put("androidPkgName", pkg).put("iosPkgName", pkg).put("appName", name).put("state", state)
        }
        app("pvr.assistant.phone", "Calls", 2)
        app("pvr.assistant.sms", "Messages", 1)
        app("com.example.chat", "Chat", 2)
        NoticeSettingEndpoints.notice[sn] = settings
        return settings
    }

    /** Opens the page the way the devices page does, through the app's router. */
    private fun open(sn: String): PushNotifySettingsActivity {
        ConnectRouter.openPushNotifySettings(app, sn, "127.0.0.1", "Headset")
        val intent: Intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(PushNotifySettingsActivity::class.java, intent).setup().get()
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pageShowsTheHeadsetsSettingsAndSavesAnAppSwitch() {
        val settings = bindHeadset("PA7H10MGH0001")
        val activity = open("PA7H10MGH0001")
        waitUntil { activity.adapter.data.size == 1 }

        assertEquals(View.VISIBLE, activity.contentSettingsView.visibility)
        assertEquals(View.GONE, activity.networkErrorView.visibility)
        assertTrue(activity.mainSwitch.switch.isChecked)
        assertTrue(activity.phoneSwitch.switch.isChecked)
        assertFalse(activity.smsSwitch.switch.isChecked)
        assertEquals("Chat", activity.adapter.data[0].appName)
        assertEquals(View.VISIBLE, activity.otherAppSetings.visibility)

        // The user turns the chat app off: the headset's settings on the server follow.
        val rows = activity.findViewById<RecyclerView>(R.id.notify_apps_rv)
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        val toggle = rows.getChildAt(0).findViewById<Switch>(R.id.switch_setting_item_switch)
        assertTrue(toggle.isChecked)
        toggle.performClick()
        waitUntil { settings.apps["com.example.chat"]!!.getInt("state") == 1 && toggle.isClickable }
        assertEquals(1, settings.apps["com.example.chat"]!!.getInt("state"))
        assertTrue(PhoneNotificationTracker.turnOffItems.contains("com.example.chat"))
    }

    @Test
    fun aHeadsetBoundToTheAccountOpensWithTheDefaultsAndTurningForwardingOnIsKept() {
        AccountHeadsets.openDevicesPage(AccountHeadsets.headset("PA7H10MGH0003", "Headset", "k", 1))
        val activity = open("PA7H10MGH0003")
        waitUntil { activity.contentSettingsView.visibility == View.VISIBLE }
        assertFalse(activity.mainSwitch.switch.isChecked)

        // The user gives the app notification access in the system settings and turns forwarding on.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", ComponentName(app, NotificationListener::class.java).flattenToString())
        activity.mainSwitch.switch.performClick()
        waitUntil { activity.mainSwitch.switch.isClickable }
        val again = open("PA7H10MGH0003")
        waitUntil { again.contentSettingsView.visibility == View.VISIBLE }
        assertTrue(again.mainSwitch.switch.isChecked)
    }

    @Test
    fun unboundHeadsetShowsTheErrorView() {
        val activity = open("UNKNOWN-SN")
        waitUntil { activity.networkErrorView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.networkErrorView.visibility)
        assertEquals(View.GONE, activity.contentSettingsView.visibility)
    }

    @Test
    fun mainSwitchWithoutNotificationAccessAsksForItAndSavesNothing() {
        val settings = bindHeadset("PA7H10MGH0002")
        val activity = open("PA7H10MGH0002")
        waitUntil { activity.adapter.data.size == 1 }

        activity.mainSwitch.switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertEquals(2, settings.mainSwitch)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
