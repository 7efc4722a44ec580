package com.bytedance.alliance

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import backend.PushAllianceEndpoints
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.bytedance.alliance.settings.UpdateSettingTask
import com.bytedance.alliance.support.AllianceSupport
import com.bytedance.applog.AppLog
import com.ss.android.message.PushThreadHandlerManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Partner-app wake-up: with wake-up switched on by the server's settings, the app, its push started after the
 * user's consent on a first start, asks the alliance server for its partners and wakes each installed one
 * through its signed component.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class PartnerWakeUpTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun partner(pkg: String, service: String) = JSONObject().put("pkg", pkg).put("partner_name", pkg)
        .put("strategy", 2)
        .put("components", JSONArray().put(JSONObject().put("type", 1).put("uri", "intent:#Intent;component=$pkg/$service;end")))

    @Test
    fun installedPartnerIsWokenThroughItsService() {
        val aid = AppLog.getAid()
        PushAllianceEndpoints.addPartner("2001", partner("com.partner.app", "com.partner.app.KeepService"))
        PushAllianceEndpoints.addPartner("2002", partner("com.absent.app", "com.absent.app.KeepService"))
        PushAllianceEndpoints.addPartner(aid, partner(app.packageName, "com.self.KeepService"))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.partner.app"
            applicationInfo = ApplicationInfo().apply { packageName = "com.partner.app" }
        })
        FreshProcess.startPush(app) {
            AllianceSupport.getSupport().initContext(app)
            val settings = JSONObject().put("sdk_key_alliance_sdk", JSONObject().put("alliance_sdk_enable_wakeup", true))
            Executors.newSingleThreadExecutor().submit(UpdateSettingTask(app, settings, false)).get()
        }

        val pushLooper = shadowOf(PushThreadHandlerManager.inst().looper)
        var woken: Intent? = null
        for (i in 0 until 300) {
            pushLooper.idleFor(Duration.ofSeconds(61))
            woken = shadowOf(app).nextStartedService
            if (woken != null) break
            Thread.sleep(20)
        }
        assertNotNull(woken)
        assertEquals("com.partner.app.KeepService", woken!!.component!!.className)
        assertEquals(app.packageName, woken.getStringExtra("source_app_package"))
        assertEquals(aid, woken.getStringExtra("wakeup_aid"))
        assertEquals(AppLog.getDid(), woken.getStringExtra("wakeup_device_id"))
        // Neither this app nor a partner that is not installed is started.
        pushLooper.idleFor(Duration.ofSeconds(61))
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    @Config(application = android.app.Application::class)
    fun preInstalledAppNeverWakesPartnersAndListStrategyFlagsMissingCountAsOff() {
        FreshProcess.reset()
        AllianceSupport.getSupport().initContext(app)
        val settings = JSONObject().put("sdk_key_alliance_sdk", JSONObject().put("alliance_sdk_enable_wakeup", true)
            .put("sdk_list_strategy", JSONObject().put("need_collect_real_sdk_set", true)))
        Executors.newSingleThreadExecutor().submit(UpdateSettingTask(app, settings, true)).get()

        val online = AllianceSupport.getSupport().settingService.getOnlineSettings(app)
        assertFalse(online.isEnableAllianceWakeup)
        assertEquals(true, online.needCollectRealSdkSet())
        assertFalse(online.needRequestIfSdkListIsEmpty())
    }
}
