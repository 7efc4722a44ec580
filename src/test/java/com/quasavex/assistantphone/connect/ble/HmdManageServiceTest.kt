package com.quasavex.assistantphone.connect.ble

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import app.ble.sender.BleHelper
import app.ble.sender.BleState
import app.ble.sender.BtPairInfo
import app.connect.device.DeviceManager
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.hmd.IHmdManageService
import com.bytedance.quasavex.apilayer.hmd.OnDeviceChangeListener
import com.bytedance.quasavex.apilayer.hmd.VRDevice
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.quasavex.assistantphone.connect.device.bean.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HmdManageServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private var login: IServiceLogin? = null

    @Before
    fun setUp() {
        LaunchApplication.sApplication = app
    }

    @After
    fun tearDown() {
        login?.let { ServiceManager.unregisterService(IServiceLogin::class.java, it) }
    }

    /** The signed-in account as the login service reports it (the account SDK is not in this build). */
    private fun signIn(loggedIn: Boolean) {
        val login = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IServiceLogin::class.java)) { _, method, _ ->
            when (method.name) {
                "isUserLogin" -> loggedIn
                "getUserId" -> "user-1"
                else -> null
            }
        } as IServiceLogin
        this.login = login
        ServiceManager.registerService(IServiceLogin::class.java, login)
    }

    /** Job: devices page — the selected headset reaches the listeners of the app's device service. */
    @Test
    fun selectedDeviceIsToldToListeners() {
        val service = ServiceManager.getService(IHmdManageService::class.java)
        val seen = mutableListOf<VRDevice?>()
        service.addOnDeviceChangeListener(object : OnDeviceChangeListener {
            override fun onDeviceChange(device: VRDevice?) {
                seen.add(device)
            }
        })
        DeviceManager.DeviceManagerHolder.instance.selectDevice(null)
        service.notifyDeviceChanged()
        assertTrue(seen.isEmpty())

        DeviceManager.DeviceManagerHolder.instance.selectDevice(
            Device.create("""{"sn":"PA7L10MGH1234567","deviceId":"d-1","productName":"Neo 3","status":"OFFLINE","battery":"80"}""")
        )
        service.notifyDeviceChanged()
        assertEquals(listOf(VRDevice("d-1", "PA7L10MGH1234567", 80, false, "Neo 3")), seen)
    }

    /** Job: bind a headset — a finished pairing is stored for the signed-in user, and an unbond forgets it. */
    @Test
    fun bondedHeadsetIsRecordedAndForgottenOnUnbond() {
        signIn(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val address = "00:11:22:33:44:55"
        val device = adapter.getRemoteDevice(address)
        shadowOf(adapter).setBondedDevices(setOf(device))
        val helper = BleHelper.getValue(app)
        helper.registerStateReceiver(app)
        val states = mutableListOf<BleState>()
        helper.stateCallback = { states.add(it) }

        // What the GATT callback does when the headset answers with its Bluetooth address.
        helper.connector.stateMonitor!!.onBondRequired(BtPairInfo("PA1", address))
        assertFalse(helper.isDeviceBonded("PA1"))
        app.sendBroadcast(bondIntent(device, BluetoothDevice.BOND_BONDED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(BleState.PairSuccess), states)
        assertTrue(helper.isDeviceBonded("PA1"))

        app.sendBroadcast(bondIntent(device, BluetoothDevice.BOND_NONE))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(helper.isDeviceBonded("PA1"))
    }

    private fun bondIntent(device: BluetoothDevice, state: Int) = Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)

    /** Reconnect checks back off 1, 2, 4 … 32 s, then stop and start over; a GATT connection resets them. */
    @Test
    fun reconnectChecksBackOffAndStop() {
        signIn(false)
        val service = HmdManageService()
        val looper = shadowOf(Looper.getMainLooper())
        val delays = mutableListOf<Long>()
        repeat(6) {
            service.scheduleReconnectTask()
            service.scheduleReconnectTask() // a pending check is not restarted
            val delay = looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()
            delays.add(delay)
            looper.idleFor(Duration.ofMillis(delay))
        }
        assertEquals(listOf(1000L, 2000L, 4000L, 8000L, 16000L, 32000L), delays)
        service.scheduleReconnectTask()
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)

        service.scheduleReconnectTask()
        service.onGattConnected()
        looper.idleFor(Duration.ofSeconds(1))
        service.scheduleReconnectTask()
        assertEquals(1000L, looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis())
    }
}
