/*
 * Checks the Bluetooth scan and connect permissions and asks the user to switch Bluetooth on. Both
 * checks return true below Android 12 (VERSION_CODES.S), where these permissions are not runtime
 * grants, so there only the activity, adapter, BLE support and enabled state decide the result.
 * requestBluetoothEnable returns true only when Bluetooth is already on.
 */
package app.ble.sender

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.R

object BluetoothPermissionUtils {

    /**
     * 启动蓝牙
     */
    @JvmStatic
    fun requestBluetoothEnable(activity: Activity, requestCode: Int): Boolean {
        // A finishing activity cannot start the enable dialog, so report failure at once.
        if (activity.isFinishing) return false

        var isSuccessful = false
        // Without both permissions the method skips every prompt and returns false.
        if (hasScanPermission(activity) && hasConnectPermission(activity)) {
            // 获取本地蓝牙适配器
            val bluetoothAdapter = (activity.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            if (bluetoothAdapter == null) {
                return false
            } else {
                // 检测设备是否支持低功耗蓝牙
                if (activity.application.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                    // app弹出更改系统状态对话框
                    if (!bluetoothAdapter.isEnabled) {
                        // Bluetooth is off, so show the system enable dialog; its result comes
                        // back to the activity under requestCode, and this call still returns
                        // false.
                        val enabler = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        activity.startActivityForResult(enabler, requestCode)
                    } else {
                        isSuccessful = true
                    }
                } else {
                    // No BLE support: show a toast and return false.
                    GlobalUIManager.showToast(activity.getString(R.string.connect_ble_not_support), null, null)
                }
            }
        }
        return isSuccessful
    }

    @JvmStatic
    fun hasConnectPermission(context: Context) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

    @JvmStatic
    fun hasScanPermission(context: Context) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
}
