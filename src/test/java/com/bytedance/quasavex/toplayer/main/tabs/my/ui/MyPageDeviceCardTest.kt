package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import android.content.Context
import android.os.Looper
import android.view.View
import app.connect.device.DeviceManager
import app.core2.TestModeManager
import app.dialog.PrivacyPolicyManager
import app.download.task.DebugConfig
import backend.P20DeviceEndpoints
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import app.nav.tab.MainTab
import com.quasavex.assistantphone.ui.main.WrapperMineFragment
import device.popup.click.DevicesAlertItemClickListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Job: the My tab's device card lists the account's headsets and switches them in its popup. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class MyPageDeviceCardTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = DebugConfig.setCheckReachability(true)

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun myTabListsTheHeadsetsAndSwitchesInThePopup() {
        PrivacyPolicyManager.agreed = true
        LaunchApplication.sApplication = app
        ServiceRegistrations.registerAll()
        TestModeManager.application = app
        DebugConfig.setCheckReachability(false)
        TestModeManager.getPreferences()!!.edit().putString(TestModeManager.KEY_LOCAL_SERVER, P20DeviceEndpoints.register()).commit()
        app.getSharedPreferences("tt_account", Context.MODE_PRIVATE).edit()
            .putString("user_id", "42").putString("token", "token-my").commit()
        DeviceManager.DeviceManagerHolder.instance.devices.clear()
        val devices = P20DeviceEndpoints.account("token-my")
        devices["SN-OLD"] = JSONObject().put("sn", "SN-OLD").put("productName", "Neo 3").put("status", "OFFLINE").put("createTime", 1)
        devices["SN-NEW"] = JSONObject().put("sn", "SN-NEW").put("productName", "Headset 4").put("status", "ONLINE")
            .put("battery", "80").put("createTime", 2).put("ip", "127.0.0.1")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.switchToTab(MainTab.My, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<WrapperMineFragment>().single()
        val card = mine.childFragmentManager.findFragmentById(R.id.mine_page_container) as SimpleDeviceFragment
        waitUntil { card.devices.size == 2 }

        assertEquals(listOf("SN-NEW", "SN-OLD"), card.devices.map { it.sn })
        assertEquals(View.VISIBLE, card.mContainerSignedBind.visibility)
        assertEquals("Headset 4", card.mBindDeviceName.text.toString())
        assertEquals("80%", card.mBindDeviceBattery.text.toString())

        // The name opens the devices popup; picking the other headset selects it in the manager.
        card.requireView().findViewById<View>(R.id.bind_device_switch).performClick()
        val popup = card.devicePopup
        DevicesAlertItemClickListener(popup).onItemClick(popup.adapter, null, 1)
        waitUntil { DeviceManager.getSelectedDevice()?.sn == "SN-OLD" }

        assertEquals("SN-OLD", DeviceManager.getSelectedDevice()!!.sn)
        assertEquals("Neo 3", card.mBindDeviceName.text.toString())
        assertEquals("Offline", card.mBindDeviceStatus.text.toString())
    }
}
