package com.quasavex.assistantphone.connect.fragment

import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config
import android.view.View
import android.widget.TextView
import app.connect.device.DeviceManager
import app.device.connect.ui.BindDeviceAction
import app.device.connect.ui.RefreshOnSuccessCallback
import backend.SettingsEndpoints
import backend.BoundDeviceEndpoints
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.ConnectSettings
import com.quasavex.assistantphone.connect.bean.DEFAULT_AIO_CONFIG_ITEMS
import com.bytedance.news.common.settings.SettingsManager
import com.quasavex.assistantphone.connect.AccountHeadsets
import com.quasavex.assistantphone.connect.device.DevicesPopup
import device.popup.click.DevicesItemClickListener
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.appcompat.app.AppCompatActivity

/** Job: the devices page (route //assistant/main_page_devices) lists, switches and removes the account's headsets. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class DeviceFragmentTest {
    /** Opens the page before any headset is selected and waits for the account's list. */
    private fun open(): DeviceFragment = AccountHeadsets.openDevicesPage(
        JSONObject().put("sn", "SN-OLD").put("productName", "Neo 3").put("status", "OFFLINE").put("createTime", 1),
        AccountHeadsets.headset("SN-NEW", "Headset 4", "secret-new", 2))

    private fun text(fragment: DeviceFragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheHeadsetsAndSwitchesInThePopup() {
        val fragment = open()

        // The page stays open; newest first, the first one is selected and shown with its state.
        assertFalse(fragment.requireActivity().isFinishing)
        assertEquals("Devices", (fragment.requireActivity() as AppCompatActivity).supportActionBar!!.title)
        assertEquals(listOf("SN-NEW", "SN-OLD"), fragment.devices.map { it.sn })
        assertEquals("Headset 4", text(fragment, R.id.header_title))
        assertEquals(View.VISIBLE, fragment.mContainerSignedBind.visibility)
        assertEquals("Online", text(fragment, R.id.bind_device_status))
        assertEquals("80%", text(fragment, R.id.bind_device_battery))

        // The header opens the popup; picking the other headset selects it.
        fragment.requireView().findViewById<View>(R.id.header_container).performClick()
        val popup: DevicesPopup = fragment.devicesPopup
        DevicesItemClickListener(popup).onItemClick(popup.adapter, null, 1)
        AccountHeadsets.waitUntil { DeviceManager.getSelectedDevice()?.sn == "SN-OLD" }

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
        AccountHeadsets.waitUntil { fragment.devices.size == 1 }

        assertEquals(setOf("SN-OLD"), BoundDeviceEndpoints.bound[AccountHeadsets.token]!!.keys)
        assertEquals("SN-OLD", fragment.devices.single().sn)
        assertEquals("Neo 3", text(fragment, R.id.header_title))
    }

    @Test
    fun theSettingsGalleryUploadEntryOpensThePageBeforeAHeadsetIsSelected() {
        // The app's settings list the gallery upload; the page opens before the account's list selects a headset.
        SettingsEndpoints.putAppSetting("aio_config_items", JSONArray("""[{"key": "upload_phone_gallery", "need_bind_device": 1}]"""))
        try {
            AccountHeadsets.signIn()
            BoundDeviceEndpoints.bound.clear()
            BoundDeviceEndpoints.account(AccountHeadsets.token)["SN-NEW"] = AccountHeadsets.headset("SN-NEW", "Headset 4", "secret-new", 2)
            AccountHeadsets.waitUntil { SettingsManager.obtain(ConnectSettings::class.java).aioConfigItems()!!.any { it.key == "upload_phone_gallery" } }
            val fragment = AccountHeadsets.devicesPage("SN-NEW")

            // The page stays open, lists the headset and keeps the upload row in its menu.
            assertFalse(fragment.requireActivity().isFinishing)
            assertEquals("Headset 4", text(fragment, R.id.header_title))
            assertNotEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.upload_phone_gallery).visibility)
        } finally {
            SettingsEndpoints.putAppSetting("aio_config_items", JSONArray(DEFAULT_AIO_CONFIG_ITEMS))
        }
    }
}
