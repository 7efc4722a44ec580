package com.quasavex.assistantphone.connect

import com.quasavex.assistantphone.ui.FirstStart
import app.core2.UserSession
import com.bytedance.account.sdk.login.AccountTestSupport
import android.content.Intent
import android.os.Looper
import app.connect.device.DeviceManager
import app.download.task.DebugConfig
import lan.discovery.DiscoveryManager
import backend.P20DeviceEndpoints
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.activity.DeviceMainActivity
import com.quasavex.assistantphone.connect.fragment.DeviceFragment
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What a signed-in user has before a headset job: the account's headsets on the device stand-in, listed by the devices page. */
object AccountHeadsets {
    /** The signed-in account's login token, which the device stand-in keys its headsets by. */
    val token: String get() = UserSession.getToken()

    /** A headset on this machine's LAN side, online, with the key it signs its LAN requests with. */
    fun headset(sn: String, name: String, secret: String, createTime: Long, ip: String = "127.0.0.1") = JSONObject().put("sn", sn)
        .put("productName", name).put("status", "ONLINE").put("battery", "80").put("createTime", createTime).put("ip", ip).put("assistantSecret", secret)

    fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Agrees in the first start's consent dialog and signs in with [mobile]. */
    fun signIn(mobile: String = "+8613800004646") {
        // The LAN discovery singletons hold an NSD listener of an earlier test's application.
        DiscoveryManager.instance = null
        DeviceManager.discoveryManager = null
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs(mobile)
        // The headsets are not on this LAN: the app's debug switch counts the server's status alone.
        DebugConfig.setCheckReachability(false)
    }

    /** Agrees in the first start's consent dialog, signs in, puts the headsets on the account and opens the devices page until it lists them. */
    fun openDevicesPage(vararg headsets: JSONObject): DeviceFragment {
        signIn()
        P20DeviceEndpoints.bound.clear()
        headsets.forEach { P20DeviceEndpoints.account(token)[it.getString("sn")] = it }
        return devicesPage(*headsets.map { it.getString("sn") }.toTypedArray())
    }

    /** Opens the devices page (route //assistant/main_page_devices) until it lists the headsets [sns]. */
    fun devicesPage(vararg sns: String): DeviceFragment {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(DeviceMainActivity::class.java, Intent(app, DeviceMainActivity::class.java)).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.device_main_container) as DeviceFragment
        waitUntil { fragment.devices.map { it.sn }.toSet() == sns.toSet() }
        return fragment
    }
}
