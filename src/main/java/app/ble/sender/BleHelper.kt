/*
 * Coordinates pairing and GATT connection for the device chosen in DeviceManager by wiring two
 * helpers together at construction: stateMonitor reports bond changes and remembers bonded
 * addresses per SN, while connector scans and opens GATT connections. When a bond completes, any
 * connection parked in connector.pendingConnection runs once and is then cleared. autoConnect runs
 * on every device selection change and connects to an already-bonded device if the user is logged
 * in and no GATT is open. The three callback fields are shared state that each connect reads at
 * call time and that stopScan resets.
 */
package app.ble.sender

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.connect.device.DeviceManager
import app.connect.device.SafeLazy
import app.utils.registerReceiverCompat
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin

class BleHelper internal constructor(val appContext: Context) {

    /**
     * The companion is a SafeLazy built from the constructor, so callers obtain the helper from a
     * Context rather than constructing it directly.
     */
    companion object : SafeLazy<BleHelper, Context>(::BleHelper) {

        private fun getDeviceAddress(device: BluetoothDevice): String {
            // The hook may intercept the call; if it does, its returnValue is used instead of the
            // real Bluetooth address.
            val result = HeliosApiHook().preInvoke(100014, "android/bluetooth/BluetoothDevice", "getAddress", device, arrayOf(), "java.lang.String", ExtraInfo(false, "()Ljava/lang/String;"))
            if (!result.isIntercept) {
                return device.address
            } else {
                return result.returnValue as String
            }
        }
    }

    /**
     * Runs on the main looper; it turns message 1001 into a scan-timeout error, and
     * clearMainHandle and stopScan drop any pending timeout.
     */
    val timeoutHandler = ScanTimeoutHandler(this, Looper.getMainLooper())
    val stateMonitor = BtBondHelper.getValue(appContext)
    val connector = BleScanConnectHelper.getValue(appContext)

    /**
     * Defaults to a no-op; the value current at each connect call is the one handed to the
     * connector.
     */
    var stateCallback: (BleState) -> Unit = { }
    var onScanStopped: (() -> Unit)? = null
    var errorCallback: ((BleError) -> Unit)? = null

    init {
        // The default pending action connects by address, so a device that finishes bonding is
        // connected without another lookup.
        connector.pendingConnection = object : PendingConnection {
            override fun connect(sn: String, address: String, callback: (BleState) -> Unit, errorCallback: (BleError) -> Unit) {
                connector.connectGatt2(sn, true, address, callback, errorCallback)
            }
        }
        stateMonitor.listener = PairCallbackAdapter(this)
        connector.stateMonitor = PairCallbackHandler(this)
        stateMonitor.bondStateListener = object : BondStateListener {
            override fun onBondStateChanged(state: BtState) {
                when (state) {
                    is BtState.Bonded -> {
                        connector.pendingConnection?.let {
                            // Passes whatever callbacks are set when the bond event arrives,
                            // falling back to an empty error handler when errorCallback is null.
                            it.connect(state.sn, state.address, stateCallback, errorCallback ?: {

                            })
                            // Clearing the pending action makes it run at most once per
                            // assignment, so later bond events do not reconnect.
                            connector.pendingConnection = null
                        }
                    }
                }
            }
        }

        // Every selection change in DeviceManager retries autoConnect for the newly selected
        // device.
        DeviceManager.DeviceManagerHolder.instance.selectionListeners.add(DeviceManager.SelectionListener {
            autoConnect()
        })
    }

    fun clearMainHandle() = timeoutHandler.removeCallbacksAndMessages(null)

    fun getBluetoothAdapter(): BluetoothAdapter? {
        val service = appContext.getSystemService(Context.BLUETOOTH_SERVICE)
        return (service as? BluetoothManager)?.adapter
    }

    /**
     * Returns an empty set when BLUETOOTH_CONNECT is missing on API 31+, when there is no adapter,
     * or when the result (hooked or real) is null.
     */
    private fun getBondedDevices(): Set<BluetoothDevice> {
        if (Build.VERSION.SDK_INT >= 31) {
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return emptySet()
            }
        }
        val adapter = getBluetoothAdapter() ?: return emptySet()
        val result = HeliosApiHook().preInvoke(100017, "android/bluetooth/BluetoothAdapter", "getBondedDevices", adapter, arrayOf(), "java.util.Set", ExtraInfo(false, "()Ljava/util/Set;"))
        @Suppress("UNCHECKED_CAST")
        val bondedDevices = if (result.isIntercept) {
            result.returnValue as Set<BluetoothDevice>?
        } else {
            adapter.bondedDevices
        }
        return bondedDevices ?: emptySet()
    }

    /**
     * Matches the address stateMonitor stored for this SN against the currently bonded devices;
     * the result is null if none matches.
     */
    fun findBondedDevice(sn: String): BluetoothDevice? {
        val address = stateMonitor.findBondedAddress(sn)
        val bondedDevice = getBondedDevices().firstOrNull { getDeviceAddress(it) == address }
        Logger.i("BLE_BT_BleHelper", "got bondedDevice $bondedDevice")
        return bondedDevice
    }

    /**
     * With no open GATT, this trusts only the stored address being non-empty; with one, it needs
     * the GATT device or the matched bonded device to report BOND_BONDED, and it returns false
     * when permission is missing on API 31+.
     */
    fun isDeviceBonded(sn: String): Boolean {
        val gatt = connector.gattCallback.gatt?.device
        val bondedDevice = findBondedDevice(sn)
        if (gatt == null) {
            return stateMonitor.findBondedAddress(sn).isNotEmpty()
        } else {
            if (Build.VERSION.SDK_INT >= 31 &&
                ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
            return gatt.bondState == BluetoothDevice.BOND_BONDED || bondedDevice?.bondState == BluetoothDevice.BOND_BONDED
        }
    }

    fun isBluetoothEnabled(): Boolean {
        return getBluetoothAdapter()?.isEnabled == true
    }

    fun isConnected(): Boolean {
        val callback = connector.gattCallback
        // Both the GATT handle and btAddressSender must be set; either alone counts as not
        // connected.
        return callback.gatt != null && callback.btAddressSender != null
    }

    fun registerStateReceiver(context: Context) {
        val intentFilter = IntentFilter().apply {
            this.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")
            this.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
            this.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED")
        }
        // The receiver is registered as exported so the system bond and adapter broadcasts reach
        // stateMonitor.
        context.registerReceiverCompat(stateMonitor.bondReceiver, intentFilter, exported = true)
    }

    fun setOnConnectedCallback(callback: (() -> Unit)?) {
        // A null argument is replaced by an empty lambda so the listener field is never null.
        connector.gattCallback.disconnectListener = callback ?: { }
    }

    /**
     * Does nothing if Bluetooth is already on or if BLUETOOTH_CONNECT is missing on API 31+;
     * otherwise the user's answer returns to the activity under requestCode.
     */
    fun requestEnableBluetooth(activity: Activity, requestCode: Int) {
        if (!isBluetoothEnabled()) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // 申请蓝牙打开权限
            if (Build.VERSION.SDK_INT >= 31) {
                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    fun stopScan() {
        timeoutHandler.removeCallbacksAndMessages(null) // 清空超时消息
        Logger.d("BLE_BT_BleHelper", "stopScanBleDevice()")

        // Dropping the callbacks before stopping the connector keeps late scan or timeout events
        // from reaching listeners of the stopped scan.
        errorCallback = null
        onScanStopped = null
        stateCallback = { }

        connector.stopScan()

        // Also discards work already queued on stateMonitor's handler.
        stateMonitor.handler.removeCallbacksAndMessages(null)
    }

    /**
     * Stops early if no user is logged in, no device is selected, the SN is empty, the device is
     * not bonded, or a GATT is already open.
     */
    fun autoConnect() {
        val accountService =
            ServiceManager.getService(IServiceLogin::class.java)
        if (!accountService.isUserLogin) {
            Logger.d("BLE_BT_BleHelper", "tryConnectBt(), serviceLog is null or user not login, return")
            return
        }
        val device = DeviceManager.getSelectedDevice()
        if (device == null || TextUtils.isEmpty(device.sn)) {
            return
        }
        val sn = device.sn
        val isBonded = isDeviceBonded(sn)
        Logger.i("BLE_BT_BleHelper", "isBondBt $isBonded [${device.sn}]")
        if (isBonded) {
            val deviceName = sn
            val connectedBle = connector.gattCallback.gatt != null
            Logger.d("BLE_BT_BleHelper", "tryConnectBt(), isConnected:${connectedBle}")
            if (!connectedBle) {
                val btAddress = stateMonitor.findBondedAddress(deviceName)
                val isHaveBonedDevice = if (btAddress.isNotEmpty()) {
                    val bondedDevices = getBondedDevices()
                    val bondedDevice = bondedDevices.firstOrNull { getDeviceAddress(it) == btAddress }
                    if (bondedDevice != null) {
                        // Connects by the BluetoothDevice object rather than by address, since the
                        // bonded device has just been found.
                        connector.connectGatt2(deviceName, true, bondedDevice, stateCallback, errorCallback ?: { })
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
                Logger.d(
                    "BLE_BT_BleHelper",
                    "tryConnectBt(), bt address:$btAddress,  isHaveBonedDevice:$isHaveBonedDevice"
                )
            }
        }
    }

}
