package com.quasavex.assistantphone.connect.activity

import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config
import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ble.sender.BleScanConnectHelper
import app.rtc.rollback.ScanEntry
import backend.BoundDeviceEndpoints
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.AccountHeadsets
import com.quasavex.assistantphone.connect.BleService
import com.quasavex.assistantphone.connect.bean.BleEvent
import com.quasavex.assistantphone.connect.bean.ScanDevice
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo

/** Job: bind a headset — the wizard's steps, the BLE service between them and the headset's Wi-Fi setup. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class BindStepTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val answers = mutableListOf<BleEvent>()

    @Subscribe
    fun onAnswer(event: BleEvent) {
        answers.add(event)
    }

    @Before
    fun setUp() {
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun find(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }

    @Test
    fun theDevicesPopupsAddOpensStepOneWhoseNextStartsTheBleServiceAndTheSearch() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter: BluetoothAdapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)

        // The devices page's header opens the headsets popup, whose footer adds a device.
        val page = AccountHeadsets.openDevicesPage(AccountHeadsets.headset("SN-1", "Headset", "k", 1))
        page.requireView().findViewById<View>(R.id.header_container).performClick()
        val rows = page.devicesPopup.recyclerView
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        find(rows, app.getString(R.string.devices_page_add_device))!!.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BindStepOneActivity::class.java.name, intent.component!!.className)
        val one = Robolectric.buildActivity(BindStepOneActivity::class.java, intent).setup().get()
        one.findViewById<View>(R.id.bt_next).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        assertEquals(BleService::class.java.name, shadowOf(one).nextStartedService.component!!.className)
        assertEquals(BindStepTwoActivity::class.java.name, shadowOf(one).nextStartedActivity.component!!.className)
    }

    @Test
    fun bleServiceAnswersTheStepsAsBleEvent() {
        Robolectric.buildService(BleService::class.java).create()
        val found = ScanDevice(null, "PA7910MGH0001234")
        EventBus.getDefault().post(ScanEntry(ScanEntry.SCANNED).apply { scanDevice = found })
        EventBus.getDefault().post(ScanEntry(ScanEntry.RECEIVE).apply { payload = "{\"type\":1,\"isPing\":true}" })
        idle()

        // The service's answers (a page's send request that an earlier test's step left on the bus is not one).
        val answered = answers.filter { it.request != BleEvent.SEND }
        assertEquals(listOf(BleEvent.SCANNED, BleEvent.RECEIVE), answered.map { it.request })
        assertSame(found, answered[0].scanDevice)
        assertEquals("{\"type\":1,\"isPing\":true}", String(answered[1].data))
    }

    @Test
    fun aNewAccountPicksConnectsAndBindsAFoundHeadsetAtTheLoginStepAndTheDevicesPageListsIt() {
        AccountHeadsets.signIn("+8613800005151")
        BoundDeviceEndpoints.addModel("A7910", "Headset 4K")
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val service = Robolectric.buildService(BleService::class.java).create()
        val two = Robolectric.buildActivity(BindStepTwoActivity::class.java).setup()
        val headset = adapter.getRemoteDevice("00:11:22:33:44:55")
        EventBus.getDefault().post(ScanEntry(ScanEntry.SCANNED).apply { scanDevice = ScanDevice(headset, "0PA7910MGH0001234") })
        idle()
        val pick = shadowOf(two.get()).nextStartedActivity
        assertEquals(BindStepThreeActivity::class.java.name, pick.component!!.className)

        // Connect opens a GATT link to the picked headset; once it is up the step pings it, and a ping answer leads to the login step.
        val three = Robolectric.buildActivity(BindStepThreeActivity::class.java, pick).setup()
        // "Not this headset?" opens step four under its title; its back arrow returns to step three.
        find(three.get().window.decorView, app.getString(R.string.bind_step_show_more))!!.performClick()
        val four = Robolectric.buildActivity(BindStepFourActivity::class.java, shadowOf(three.get()).nextStartedActivity).setup()
        assertEquals(app.getString(R.string.bind_step_title), four.get().findViewById<TextView>(R.id.tv_title).text.toString())
        four.get().findViewById<View>(R.id.iv_back).performClick()
        four.destroy()
        three.get().findViewById<View>(R.id.rl_connect).performClick()
        idle()
        shadowOf(headset).bluetoothGatts.single()
        shadowOf(headset).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        EventBus.getDefault().post(ScanEntry(ScanEntry.RECEIVE).apply { payload = "{\"type\":1,\"isPing\":true}" })
        idle()
        val next = shadowOf(three.get()).nextStartedActivity
        assertEquals(BindStepSevenActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("from_ble", false))

        two.destroy()
        three.destroy()
        service.destroy()
        BleScanConnectHelper.getValue(app).gattCallback.disconnectAndReleaseGatt()

        // Signed in with no headsets yet, the login step binds the headset to the account; the devices page lists it.
        Robolectric.buildActivity(BindStepSevenActivity::class.java, next).setup()
        AccountHeadsets.waitUntil { BoundDeviceEndpoints.bound[AccountHeadsets.token]?.containsKey("PA7910MGH0001234") == true }
        val page = AccountHeadsets.devicesPage("PA7910MGH0001234")
        assertEquals(listOf("PA7910MGH0001234"), page.devices.map { it.sn })
        // ... under its model's name.
        assertEquals("Headset 4K", page.mBindDeviceName.text.toString())
    }

    private fun openStepFive(phoneSsid: String): BindStepFiveActivity {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(phoneSsid)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(wifi).setConnectionInfo(info)
        val five = Robolectric.buildActivity(BindStepFiveActivity::class.java, Intent().putExtra("from_ble", true)).setup().get()
        EventBus.getDefault().post(ScanEntry(ScanEntry.RECEIVE).apply {
            payload = "{\"type\":5,\"wifiList\":[{\"ssid\":\"cafe\",\"level\":-40,\"type\":1}," +
                "{\"ssid\":\"home\",\"level\":-70,\"type\":1},{\"ssid\":\"open\",\"level\":-50,\"type\":3}]}"
        })
        idle()
        return five
    }

    @Test
    fun headsetWifiListIsStrongestFirstWithThePhonesNetworkOnTop() {
        val five = openStepFive("home")

        assertTrue(five.wifiListReceived)
        assertEquals(listOf("home", "cafe", "open"), five.wifiList.map { it.getSSID() })
        assertEquals(3, five.findViewById<RecyclerView>(R.id.rv_devices).adapter!!.itemCount)
    }

    @Test
    fun wrongPasswordAnswerShowsTheHintInThePasswordPopup() {
        val five = openStepFive("home")
        val rv = five.findViewById<RecyclerView>(R.id.rv_devices)
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        val cafe = five.wifiList.indexOfFirst { it.getSSID() == "cafe" }
        rv.findViewHolderForAdapterPosition(cafe)!!.itemView.findViewById<View>(R.id.rl_item_wifi).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val dialog = five.setWifiDialog
        assertTrue(dialog.g())
        assertEquals("cafe", dialog.titleView.text.toString())
        dialog.passwordInput.setText("secret")
        dialog.positiveButton.performClick()
        assertTrue(five.wifiList[cafe].isConnecting)

        EventBus.getDefault().post(ScanEntry(ScanEntry.RECEIVE).apply { payload = "{\"type\":2,\"wifiStatus\":999}" })
        idle()

        assertTrue(dialog.g())
        val hint = dialog.errorHintView as TextView
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals(five.getString(R.string.connect_setwifi_hint_set_incorrect_password), hint.text.toString())
        assertTrue(five.wifiList.none { it.isConnecting })
    }

    @Test
    fun aSecondWifiListReplyReplacesTheFirstList() {
        val five = openStepFive("home")
        EventBus.getDefault().post(ScanEntry(ScanEntry.RECEIVE).apply {
            payload = "{\"type\":5,\"wifiList\":[{\"ssid\":\"cafe\",\"level\":-40,\"type\":1},{\"ssid\":\"home\",\"level\":-70,\"type\":1}]}"
        })
        idle()

        assertEquals(listOf("home", "cafe"), five.wifiList.map { it.getSSID() })
    }

    @Test
    fun aFailedConnectAtStepFourLeavesTheHeadsetFreeToPickAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val service = Robolectric.buildService(BleService::class.java).create()
        val four = Robolectric.buildActivity(BindStepFourActivity::class.java).setup()
        val headset = adapter.getRemoteDevice("00:11:22:33:44:66")
        EventBus.getDefault().post(ScanEntry(ScanEntry.SCANNED).apply { scanDevice = ScanDevice(headset, "0PA7910MGH0005678") })
        idle()
        val rv = four.get().findViewById<RecyclerView>(R.id.rv_devices)
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()

        // The headset's GATT link fails to come up.
        shadowOf(headset).simulateGattConnectionChange(BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED)
        idle()
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)

        val enabled = rv.findViewHolderForAdapterPosition(0)!!.itemView.isEnabled
        four.destroy()
        service.destroy()
        assertTrue(enabled)
    }
}
