package app.ble.sender

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.connect.device.DeviceManager
import app.connect.device.SafeLazy
import com.bytedance.android.standard.tools.logging.Logger

@SuppressLint("MissingPermission")
class BleScanConnectHelper private constructor(var context: Context) {

	/**
	 * One instance exists per process, created from the first Context supplied.
	 */
	companion object  : SafeLazy<BleScanConnectHelper, Context>(::BleScanConnectHelper) {
		private const val TAG = "BLE_BT_BleScanConnectHelper"
	}

	val gattCallback:BleScanConnectGattCallback

	var gattHelper:BleMarker? = null

	var stateMonitor: BondActionListener? = null

	var pendingConnection: PendingConnection? = null

	var onResult: (ConnectResult) -> Unit = UnitResultLambda

	private var bleScanCallback: ScanCallback? = null


	init {
		// The listener holds this helper, and the singleton keeps it registered for the life of
		// the process.
		DeviceManager.DeviceManagerHolder.instance.selectionListeners.add(DeviceOwnerCallbackB(this))
		// One callback object serves every connection, so each connectGatt overwrites its step and
		// failure listeners.
		gattCallback = BleScanConnectGattCallback(this, context)
	}



	/**
	 * Initiate a GATT connection to a BLE device.
	 *
	 * @param sn Serial number of the target device.
	 * @param needBond Whether the connection requires bonding first.
	 * @param bondDevice Device to connect to.
	 * @param onConnectingStep Receives each connecting step.
	 * @param onFailed Receives connection errors.
	 */
	fun connectGatt(
		sn: String,
		needBond: Boolean,
		bondDevice: BluetoothDevice,
		onConnectingStep: OnFrameChanged,
		onFailed: OnBleFailed
	) {
		Logger.d(TAG, "connectGatt() called with: needBond = $needBond, btManager = ${getBluetoothManager()}, bondDevice = $bondDevice")
		Logger.d(TAG, "connectGatt: device is bonded = ${bondDevice.bondState == BluetoothDevice.BOND_BONDED}")
		Logger.d(TAG, "connectGatt: device is connected = ${getBluetoothManager()?.getConnectionState(bondDevice, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED}")

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
			ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
			gattCallback.needBond = needBond
			gattCallback.serialNumber = sn
			gattCallback.onConnectingStep = onConnectingStep
			gattCallback.failureListener = onFailed
			// autoConnect is false, so a single direct attempt is made instead of waiting for the
			// device to come into range.
			bondDevice.connectGatt(context, false, gattCallback)
		} else {
			onFailed.invoke(BleError("CONNECT_FAILED_NO_PERMISSION"))
		}
	}

	/**
	 *  Return default BluetoothLeScanner from presented [BluetoothManager] and [BluetoothAdapter]
	 *
	 *  @return BluetoothLeScanner, or null if unavailable
	 */
	private fun getLeScanner(): BluetoothLeScanner? {
		return getBluetoothManager()?.adapter?.bluetoothLeScanner
	}

	/**
	 *  Return default [BluetoothManager] of device.
	 *
	 *  @return BluetoothManager, or null if unavailable
	 */
	fun getBluetoothManager(): BluetoothManager? =
		(context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)

	/**
	 *  Start scanning for devices advertising the WiFi service.
	 *
	 *  @param scanCallback Callback represents found devices, by success or error.
	 */
	fun startScan(scanCallback: BleScanCallback) {
		// With no adapter or scanner, for example when Bluetooth is off, the method returns
		// without calling the callback.
		val scanner = getLeScanner() ?: return
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
			ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
			// -1000 is reported through onScanFailed when BLUETOOTH_SCAN is missing.
			scanCallback.onScanFailed(-1000)
		} else {
			bleScanCallback?.also {
				scanner.stopScan(it)
			}
			val uuid = BleUuids.SERVICE_UUID
			scanner.startScan(
				listOf(
					ScanFilter.Builder().setServiceUuid(uuid).build()
				),
				ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
					.build(),
				scanCallback
			)
			// The callback is kept so stopScan can pass the same instance, which the scanner uses
			// to identify the scan.
			bleScanCallback = scanCallback
		}
	}

	/**
	 * Stop scanning and release the scan callback.
	 */
	fun stopScan() {
		// Without BLUETOOTH_SCAN on Android 12+ the stored callback is kept and the scan is not
		// stopped.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
			ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
			bleScanCallback?.also {
				getLeScanner()?.stopScan(it)
			}
			bleScanCallback = null
		}
	}

	/** [connectGatt] for a device known by its address; nothing happens without an adapter. */
	fun connectGatt2(sn: String, needBond: Boolean, address: String, onConnectingStep: OnFrameChanged, onFailed: OnBleFailed) {
		val device = getBluetoothManager()?.adapter?.getRemoteDevice(address) ?: return
		connectGatt(sn, needBond, device, onConnectingStep, onFailed)
	}

	fun connectGatt2(originDeviceMac: String, autoConnect: Boolean, bleDevice: BluetoothDevice, stateCallback: OnFrameChanged, errorCallback: OnBleFailed) =
		connectGatt(originDeviceMac, autoConnect, bleDevice, stateCallback, errorCallback)

	fun onConnectResult(result: ConnectResult) = onResult(result)

}
