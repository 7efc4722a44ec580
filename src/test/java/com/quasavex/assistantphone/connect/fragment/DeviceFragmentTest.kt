package com.quasavex.assistantphone.connect.fragment

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.connect.device.DeviceManager
import app.core2.TestModeManager
import app.device.connect.ui.BindDeviceAction
import app.download.task.DebugConfig
import app.device.connect.ui.RefreshOnSuccessCallback
import backend.P20DeviceEndpoints
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.activity.DeviceMainActivity
import com.quasavex.assistantphone.connect.device.DevicesPopup
import com.quasavex.assistantphone.connect.device.bean.Device
import device.popup.click.DevicesItemClickListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job: the devices page (route //assistant/main_page_devices) lists, switches and removes the account's headsets. */
@RunWith(RobolectricTestRunner::class)
class DeviceFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val token = "token-devices"

    @Before
    fun setUp() {
        LaunchApplication.sApplication = app
        ServiceRegistrations.registerAll()
        TestModeManager.application = app
        // The headset is not on this LAN: the app's debug switch counts the server's status alone.
        DebugConfig.setCheckReachability(false)
        val server = P20DeviceEndpoints.register()
        TestModeManager.getPreferences()!!.edit().putString(TestModeManager.KEY_LOCAL_SERVER, server).commit()
        // The signed-in account, where the login service keeps it.
        app.getSharedPreferences("tt_account", Context.MODE_PRIVATE).edit()
            .putString("user_id", "42").putString("token", token).commit()
        DeviceManager.DeviceManagerHolder.instance.devices.clear()
        P20DeviceEndpoints.bound.clear()
        val devices = P20DeviceEndpoints.account(token)
        devices["SN-OLD"] = JSONObject().put("sn", "SN-OLD").put("productName", "Neo 3").put("status", "OFFLINE").put("createTime", 1)
        devices["SN-NEW"] = JSONObject().put("sn", "SN-NEW").put("productName", "Headset 4").put("status", "ONLINE")
            .put("battery", "80").put("createTime", 2).put("ip", "127.0.0.1").put("assistantSecret", "secret-new")
        // The headset the app selected on its last run.
        DeviceManager.DeviceManagerHolder.instance.selectDevice(Device.create(devices["SN-NEW"].toString()))
    }

    @After
    fun tearDown() = DebugConfig.setCheckReachability(true)

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the page the route opens and waits for the account's list. */
    private fun open(): DeviceFragment {
        val activity = Robolectric.buildActivity(DeviceMainActivity::class.java, Intent(app, DeviceMainActivity::class.java)).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.device_main_container) as DeviceFragment
        waitUntil { fragment.devices.size == 2 }
        return fragment
    }

    private fun text(fragment: DeviceFragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheHeadsetsAndSwitchesInThePopup() {
        val fragment = open()

        // Newest first; the first one is selected and shown with its state.
        assertEquals(listOf("SN-NEW", "SN-OLD"), fragment.devices.map { it.sn })
        assertEquals("Headset 4", text(fragment, R.id.header_title))
        assertEquals(View.VISIBLE, fragment.mContainerSignedBind.visibility)
        assertEquals("Online", text(fragment, R.id.bind_device_status))
        assertEquals("80%", text(fragment, R.id.bind_device_battery))

        // The header opens the popup; picking the other headset selects it.
        fragment.requireView().findViewById<View>(R.id.header_container).performClick()
        val popup: DevicesPopup = fragment.devicesPopup
        DevicesItemClickListener(popup).onItemClick(popup.adapter, null, 1)
        waitUntil { DeviceManager.getSelectedDevice()?.sn == "SN-OLD" }

        assertEquals("Neo 3", text(fragment, R.id.header_title))
        assertEquals("Offline", text(fragment, R.id.bind_device_status))
        assertEquals(View.GONE, fragment.mBindDeviceBattery.visibility)
    }

    @Test
    fun removingAHeadsetTakesItOffTheAccount() {
        val fragment = open()
        val selected = fragment.getSelectedDevice()!!

        // The confirm button of the remove dialog.
        BindDeviceAction(fragment, selected, "bar", RefreshOnSuccessCallback(fragment)).invoke()
        waitUntil { fragment.devices.size == 1 }

        assertEquals(setOf("SN-OLD"), P20DeviceEndpoints.bound[token]!!.keys)
        assertEquals("SN-OLD", fragment.devices.single().sn)
        assertEquals("Neo 3", text(fragment, R.id.header_title))
    }
}
