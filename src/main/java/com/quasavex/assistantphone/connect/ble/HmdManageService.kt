/*
 * Implements the device management service: it exposes the currently selected device, passes
 * device changes to registered listeners, and reconnects a bonded device over GATT while a user is
 * logged in. Reconnect attempts run either directly from checkPhoneNotification or from a
 * main-looper handler that scheduleReconnectTask arms with a doubling delay. onGattConnected
 * resets that backoff through the shared currentCheckInterval. checkPhoneNotification also toggles
 * the notification listener component when access is granted but the listener is not ready.
 */
package com.quasavex.assistantphone.connect.ble

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.hmd.IHmdManageService
import com.bytedance.quasavex.apilayer.hmd.OnDeviceChangeListener
import com.bytedance.quasavex.apilayer.hmd.VRDevice
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.quasavex.assistantphone.connect.notification.NotificationListener

import app.connect.device.DeviceManager
import app.ble.sender.BleHelper
import app.ble.sender.NoOpErrorCallback

import java.util.LinkedList

class HmdManageService : IHmdManageService {
    /**
     * Keeps listeners in insertion order and accepts nulls and duplicates; notifyDeviceChanged
     * skips the null entries.
     */
    private val onDeviceChangeListeners = LinkedList<OnDeviceChangeListener?>()

    /**
     * Looked up from the service manager on every access rather than stored, so code that uses it
     * several times copies it into a local first.
     */
    private val context: Context
        get() = ServiceManager.getService(AppCommonContext::class.java).context
    /**
     * Runs on the main looper, so scheduled checks execute tryReconnect on the main thread; each
     * message fires once and does not schedule another.
     */
    private val handler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                WHAT_CHECK_RECONNECT->{
                    tryReconnect()
                }
            }
        }
    }

    /**
     * Delay in milliseconds of the last scheduled reconnect check; 0 means no backoff is running
     * and the next schedule starts at the minimum.
     */
    private var currentCheckInterval=0

    override fun addOnDeviceChangeListener(listener: OnDeviceChangeListener?) {
        onDeviceChangeListeners.add(listener)

    }

    /**
     * Attempts a reconnect first, then checks notification access whether or not that reconnect
     * did anything.
     */
    override fun checkPhoneNotification() {
        Logger.d(TAG, "checkBleConnection() called")
        tryReconnect()
        val context = context
        // True only when this app's package is among those granted notification-listener access.
        val enabled = NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
        Logger.d("BLE_BT_NotifyUtils", "isNotificationListenerServiceEnabled(), is enabled:$enabled")
        if (enabled) {
            if (NotificationListener.isListenerReady) {
                Logger.i("BLE_BT_NotifyUtils", "startNotificationListenerIfEnabled already isConnected ")
            } else {
                // Disable and re-enable the listener component so the system rebinds it
                Logger.d("BLE_BT_NotifyUtils", "toggleNotificationListenerService()")
                val packageManager = context.packageManager
                // Disabling must come before enabling so the component ends up enabled;
                // DONT_KILL_APP keeps the process alive across both changes.
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, NotificationListener::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, NotificationListener::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }

    }

    /**
     * Does nothing unless a user is logged in, a device is selected with a non-blank sn, and that
     * address is bonded and resolves to a Bluetooth device.
     */
    private fun tryReconnect() {
        if (!isLogin()) {
            return
        }

        getCurrentSelectDevice()?.let {
            // The selected device's sn serves as the Bluetooth address for the bond lookup and the
            // connection.
            val mac= it.sn
            if (!mac.isNullOrBlank()) {
                val bleHelper = BleHelper.getValue(context)
                val isBonded=bleHelper.isDeviceBonded( mac)
                Logger.i(TAG, " ${it.sn} isBonded $isBonded")
                if (isBonded) {
                    val bleDevice =
                        bleHelper.findBondedDevice(mac)
                    if (null != bleDevice) {
                        var alreadyConnect = false
                        // Below Android 12 no runtime permission is needed to read the state; on
                        // 12 and above without BLUETOOTH_CONNECT the query is skipped and
                        // alreadyConnect stays false, so a connect is still attempted.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                            ContextCompat.checkSelfPermission(
                                bleHelper.appContext,
                                Manifest.permission.BLUETOOTH_CONNECT,
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            val mBluetoothManager: BluetoothManager? =
                                bleHelper.appContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
                            var connectionState: Int? = mBluetoothManager?.getConnectionState(
                                bleDevice,
                                BluetoothProfile.GATT
                            )
                            Logger.i("BLE_BT_BleHelper", "isConnectGatt connectionState = $connectionState")
                            // A null state, as when no BluetoothManager is available, counts as
                            // not connected.
                            if (null != connectionState && BluetoothProfile.STATE_CONNECTED == connectionState) {
                                alreadyConnect = true
                            }
                        }
                        Logger.i(TAG, "tryReconnect device is alreadyConnect? $alreadyConnect")
                        // Connects with autoConnect set and falls back to NoOpErrorCallback when
                        // the helper has no error callback.
                        if (!alreadyConnect) {
                            //当前设备没有连接上
                            bleHelper.connector.connectGatt2(
                                originDeviceMac =mac ,
                                autoConnect =true,
                                bleDevice = bleDevice,
                                stateCallback =  bleHelper.stateCallback,
                                errorCallback = bleHelper.errorCallback ?: NoOpErrorCallback,
                            )
                        }
                    }
                }
            }

        }
    }


    private fun isLogin(): Boolean {
        return ServiceManager.getService(IServiceLogin::class.java).isUserLogin
    }


    /**
     * Returns null when nothing is selected; otherwise null id, sn and product name become empty
     * strings.
     */
    override fun getSelectedDevice(): VRDevice? {
        return getCurrentSelectDevice()?.let { s ->
            VRDevice(
                did = s.deviceId ?: "",
                sn = s.sn ?: "",
                battery = s.battery,
                isOnline = s.online(),
                productName = s.productName ?: "",
            )
        }
    }

    private fun getCurrentSelectDevice() = DeviceManager.getSelectedDevice()

    /**
     * Sends nothing when no device is selected; otherwise every non-null listener receives the
     * same mapped device.
     */
    override fun notifyDeviceChanged() {
        val device = getSelectedDevice() ?: return
        onDeviceChangeListeners.forEach {
            it?.onDeviceChange(device)
        }
    }

    /**
     * Resets the backoff, so the next scheduleReconnectTask after a later disconnect starts again
     * at 1000 ms.
     */
    override fun onGattConnected() {
        Logger.d(TAG, "onGattConnected() called")
        currentCheckInterval=0
    }

    /**
     * Removes only the first matching entry if the listener was added more than once.
     */
    override fun removeOnDeviceChangeListener(listener: OnDeviceChangeListener?) {
        onDeviceChangeListeners.remove(listener)
    }

    /**
     * Each call schedules at most one check, and the delay doubles from call to call: 1000, 2000,
     * 4000, 8000, 16000, 32000 ms. The next computed value, 64000, reaches the maximum, so nothing
     * is scheduled and the interval resets to 0. Each step needs a fresh call, because the handled
     * message does not reschedule.
     */
    override fun scheduleReconnectTask() {
        // While a check is pending, repeated calls neither reschedule it nor advance the backoff.
        if(handler.hasMessages(WHAT_CHECK_RECONNECT)){
            Logger.i(TAG, "scheduleReconnectTask has msg skip")
            return
        }
        handler.removeMessages(WHAT_CHECK_RECONNECT)

        val interval = if(currentCheckInterval==0){
            RECONNECT_CHECK_INTERVAL_MIN
        }else{
            currentCheckInterval*2
        }
        if(interval>= RECONNECT_CHECK_INTERVAL_MAX){
            Logger.i(TAG, "timeout for reconnect")
            currentCheckInterval=0
            return
        }
        Logger.i(TAG, "scheduleReconnectTask after $interval")
        handler.sendEmptyMessageDelayed(WHAT_CHECK_RECONNECT,interval.toLong())
        // Stored after sending so the next call doubles from the delay just used.
        currentCheckInterval=interval
    }

    companion object{
        const val TAG="HmdManageService"
        const val WHAT_CHECK_RECONNECT=10001
        private const val RECONNECT_CHECK_INTERVAL_MIN=1000
        /**
         * 64000 ms; a computed delay at or above this ends the backoff.
         */
        private const val RECONNECT_CHECK_INTERVAL_MAX=RECONNECT_CHECK_INTERVAL_MIN*64
    }
}
