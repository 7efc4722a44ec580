package com.quasavex.assistantphone.base

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import app.network.waitOnMainLooper
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.applog.AppLog
import com.bytedance.common.wschannel.WsChannelSdk
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.crash.Npth
import com.bytedance.mpaas.wschannel.FrontierManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.push.PushMessageReceiver
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.ui.SettingActivity
import com.quasavex.assistantphone.ui.FirstStart
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** What the app starts once the user agrees on a first start: push and crash reporting. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class ConsentStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun firstStartAgrees() {
        FirstStart.agreeAndClearStarts()
    }

    /** The push channel delivers a message; the user taps its notification; returns the page opened last (on top). */
    private fun pushAndTap(message: JSONObject): Intent {
        app.sendBroadcast(Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.packageName)
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message.toString()))
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(message.getInt("id"))
        assertEquals(message.getString("title"), shadowOf(shown).contentTitle.toString())
        shown.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        val latest = shadowOf(app).nextStartedActivity
        while (shadowOf(app).nextStartedActivity != null) Unit
        return latest
    }

    @Test
    fun pushesShowAndTheirTapsOpenTheirPages() {
        val settings = pushAndTap(JSONObject().put("id", 11).put("title", "Settings changed").put("text", "Look")
            .put("open_url", "sslocal://assistant/settings_activity"))
        assertEquals(SettingActivity::class.java.name, settings.component!!.className)
        // A friend push names its page in its data.
        val friend = pushAndTap(JSONObject().put("id", 12).put("title", "New friend").put("text", "Hi")
            .put("msg_type", "201").put("data", JSONObject().put("redirect_type", 5)
                .put("redirect_value", "sslocal://assistant/settings_activity")))
        assertEquals(SettingActivity::class.java.name, friend.component!!.className)
    }

    @Test
    fun aWorkerCrashReachesTheCrashReporter() {
        assertTrue(Npth.isInit())
        Thread { throw IllegalStateException("worker broke") }.apply { start(); join() }
        assertTrue(ShadowLog.getLogsForTag("NpthCrashCallback").any { it.msg.contains("worker broke") })
    }

    @Test
    fun frontierKickOutLogsTheUserOut() {
        waitOnMainLooper { FrontierManager.inst().channelParams.isNotEmpty() }
        assertEquals(AppLog.getDid(), FrontierManager.inst().channelParams["device_id"])
        AccountTestSupport.logInAs("13800000031")
        val login = ServiceManager.getService(IServiceLogin::class.java)
        assertTrue(login.isUserLogin)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        WsChannelSdk.deliver(WsChannelMsg(1024, 1, "logged in elsewhere".toByteArray()))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(login.isUserLogin)
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("is_from_user_kicked_out", false))
    }
}
