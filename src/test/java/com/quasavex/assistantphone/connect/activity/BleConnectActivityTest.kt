package com.quasavex.assistantphone.connect.activity

import android.Manifest
import android.app.Application
import android.app.Notification
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import app.ble.sender.BleHelper
import app.connect.device.ConnectRouter
import app.connect.device.DeviceManager
import app.device.protocol.DeviceUuids
import com.bytedance.mediachooser.MediaChooser
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
import com.bytedance.router.SmartRouter
import com.bytedance.account.sdk.login.AccountTestSupport
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.device.bean.Device
import com.quasavex.assistantphone.connect.notification.NotificationListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config

/** Job: forward notifications to the headset — the BLE connect screen pairs the selected headset and hands on to the settings page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class BleConnectActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private val sn = "PA7H10MGH00000001"
    private lateinit var adapter: BluetoothAdapter

    /** The BLE helper lives for the process: drop the GATT link a test left. */
    @After
    fun tearDown() = BleHelper.getValue(app).connector.gattCallback.disconnectAndReleaseGatt()

    /** Signs in, selects the headset and opens the screen through the route the device card uses. */
    private fun open(notificationAccess: Boolean): BleConnectActivity {
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs("+8613800004648")
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            if (notificationAccess) ComponentName(app, NotificationListener::class.java).flattenToString() else "")
        adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        DeviceManager.DeviceManagerHolder.instance.selectDevice(Device.create("""{"sn":"$sn","productName":"Headset 4","status":"ONLINE"}"""))
        ConnectRouter.openBleConnectActivity(app, sn, "127.0.0.1", "Headset 4", "")
        return Robolectric.buildActivity(BleConnectActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun connectFindsTheHeadsetGetsItsAddressOpensTheSettingsAndForwardsAMessage() {
        val activity = open(true)
        val headset = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter).setBondedDevices(setOf(headset))
        activity.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.viewModel.state.value.isConnecting)

        // The headset advertises its serial number and protocol version 1.
        val advert = byteArrayOf(21, 0x16, 0x00, 0x10, 'X'.code.toByte()) + sn.toByteArray() + byteArrayOf(4, 0xFF.toByte(), 0xC4.toByte(), 0x03, 1)
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.scanCallbacks.single().onScanResult(1, ScanResult(headset, ScanRecord.parseFromBytes(advert), -50, 0))
        val gatt = shadowOf(headset).bluetoothGatts.single()
        val service = BluetoothGattService(DeviceUuids.NOTIFY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val channel = BluetoothGattCharacteristic(DeviceUuids.NOTIFY_CHARACTERISTIC, 0x1A, 0x11)
        service.addCharacteristic(channel)
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(headset).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(String(channel.value).contains("req_bt_address"))

        // It answers with its Bluetooth address, which this phone has already bonded.
        channel.value = """{"type":"resp_bt_address","data":"00:11:22:33:44:55"}""".toByteArray()
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, channel)
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(PushNotifySettingsActivity::class.java.name, next.component!!.className)
        assertEquals(sn, next.getStringExtra("sn"))
        assertTrue(activity.isFinishing)

        // The system's listener gets an SMS notification: it goes to the headset under the shared SMS name.
        val listener = Robolectric.buildService(NotificationListener::class.java).create().get()
        val note = Notification.Builder(app, "sms").setContentTitle("Ann").setContentText("See you at 8").build()
        listener.onNotificationPosted(StatusBarNotification("com.android.mms", "com.android.mms", 7, null, 0, 0, note, Process.myUserHandle(), null, 0))
        val sent = JSONObject(String(channel.value))
        assertEquals("add", sent.getString("op"))
        assertEquals("pvr.assistant.sms", sent.getString("package"))
        assertEquals("Ann", sent.getString("title"))
        assertEquals("See you at 8", sent.getString("content"))
    }

    @Test
    fun withoutNotificationAccessConnectAsksForItAndDoesNotScan() {
        val activity = open(false)
        activity.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
    }

    @Test
    fun noHeadsetWithinTwentySecondsShowsTheFailureAndStopsTheScan() {
        val activity = open(true)
        activity.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))

        assertTrue(activity.viewModel.state.value.isError)
        assertEquals(activity.getString(R.string.connect_ble_failed), activity.binding.statusText.text.toString())
        assertTrue(activity.binding.actionButton.isEnabled)
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
    }
}
