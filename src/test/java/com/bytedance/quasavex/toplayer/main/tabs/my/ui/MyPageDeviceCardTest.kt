package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.device.event.DeviceEvent
import org.greenrobot.eventbus.EventBus
import app.connect.device.DeviceManager
import lan.discovery.DiscoveryManager
import backend.BoundDeviceEndpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.quasavex.assistantphone.connect.AccountHeadsets
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import device.popup.click.DevicesAlertItemClickListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
    private lateinit var main: MainActivity

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /** From the start, the user signs in on the main screen (the account has two headsets) and opens the My tab; waits for its card's list. */
    private fun openMyTab(): SimpleDeviceFragment {
        DeviceManager.DeviceManagerHolder.instance.devices.clear()
        // The LAN discovery singletons hold an NSD listener of an earlier test's application, the device manager its list's serial numbers.
        DiscoveryManager.instance = null
        DeviceManager.discoveryManager = null
        DeviceManager.DeviceManagerHolder.instance.snList = ArrayList()
        BoundDeviceEndpoints.bound.clear()
        val page = MyPageTest.openMyPage {
            AccountTestSupport.logInAs("13900139043")
            val devices = BoundDeviceEndpoints.account(AccountHeadsets.token)
            devices["SN-OLD"] = JSONObject().put("sn", "SN-OLD").put("productName", "Neo 3").put("status", "OFFLINE").put("createTime", 1)
            devices["SN-NEW"] = JSONObject().put("sn", "SN-NEW").put("productName", "Headset 4").put("status", "ONLINE")
                .put("battery", "80").put("createTime", 2).put("ip", "127.0.0.1")
        }
        main = page.requireActivity() as MainActivity
        val card = page.childFragmentManager.fragments.filterIsInstance<SimpleDeviceFragment>().single()
        waitUntil { card.devices.size == 2 }
        AccountHeadsets.play("SN-NEW")
        return card
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun myTabListsTheHeadsetsAndSwitchesInThePopup() {
        val card = openMyTab()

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

    @Test
    fun removingTheSelectedHeadsetInThePopupSelectsTheNextOne() {
        val card = openMyTab()
        card.requireView().findViewById<View>(R.id.bind_device_switch).performClick()
        val popup = card.devicePopup

        // The row's delete icon posts the remove event with the row's position.
        EventBus.getDefault().post(DeviceEvent("change_device", popup.devices[0]).apply { status = 0 })
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        findText(dialog.requireView(), "OK")!!.performClick()
        waitUntil { BoundDeviceEndpoints.bound[AccountHeadsets.token]!!.size == 1 && card.devices.size == 1 }

        assertEquals(setOf("SN-OLD"), BoundDeviceEndpoints.bound[AccountHeadsets.token]!!.keys)
        assertEquals(listOf("SN-OLD"), popup.devices.map { it.sn })
        assertEquals("SN-OLD", DeviceManager.getSelectedDevice()!!.sn)
        assertEquals("Neo 3", card.mBindDeviceName.text.toString())
    }
}
