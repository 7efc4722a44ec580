/*
 * Runs a BLE scan for devices that advertise service data under a service UUID, and posts matching
 * devices on the default EventBus. The constructor gets a shared scan/connect helper for the
 * context and installs a marker that holds this client as its GATT helper. updateScan starts or
 * stops the scan only when scan permission is available. The scanning flag stops a second start or
 * a needless stop. When a GATT connection already exists, no scan starts; instead ScanStopTask
 * later reports state 2 and clears the flag. Subclasses decide what each state code means.
 */
package app.ble.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.ble.sender.BleMarker;
import app.ble.sender.BleScanCallback;
import app.ble.sender.BleScanConnectHelper;
import app.ble.sender.BleUuids;
import app.ble.sender.WifiGattTarget;
import app.rtc.rollback.ScanEntry;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.bean.ScanDevice;

public abstract class BleClient {
    public Context context;
    public RingBuffer buffer;
    public BleScanConnectHelper bleManager;
    public boolean scanning;

    public BleClient(@NonNull Context context) {
        // RingBuffer always keeps one slot empty, so this 4096-byte buffer holds at most 4095
        // bytes.
        this.buffer = new RingBuffer(4096);
        this.scanning = false;

        this.context = context;

        bleManager = BleScanConnectHelper.Companion.getValue(context);
        bleManager.setGattHelper(new BleClientCallbackImpl(this));
    }

    public abstract void onStateChanged(int stateCode);

    /** The marker the GATT callback finds on the helper: it hands Wi-Fi bytes and connection states to this client. */
    public static class BleClientCallbackImpl implements BleMarker {
        public final BleClient bleClient;

        public BleClientCallbackImpl(BleClient bleClient) {
            this.bleClient = bleClient;
        }
    }

    public final WifiGattTarget getResultState() {
        return bleManager.getGattCallback().getWifiGatt();
    }

    public void updateScan(boolean start) {
        Context context = this.context;
        // From SDK 31 on, BLUETOOTH_SCAN is a runtime permission and 0 is PERMISSION_GRANTED.
        // Below SDK 31 the check is skipped. Without the permission the call does nothing, and
        // that includes stopping.
        boolean equal = (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_SCAN") == 0);
        if (equal) {
            if (start) {
                if (bleManager.getGattCallback().getGatt() != null) {
                    // Runs on the main thread 2000 ms later. Each call posts its own task, so two
                    // quick calls report state 2 twice.
                    new Handler(Looper.getMainLooper()).postDelayed(new ScanStopTask(this), 2000L);
                } else if (!scanning) {
                    bleManager.startScan(new BleScanCallback(this.context) {
                        @Override
                        public void onDeviceFound(int callbackType, ScanResult result) {
                            BluetoothDevice bleDevice = result.getDevice();
                            // Starts empty so that a missing scan record fails the length test.
                            // getServiceData can return null, which the null test below handles.
                            byte[] bArr = new byte[0];
                            if (result.getScanRecord() != null) {
                                bArr = result.getScanRecord().getServiceData(BleUuids.INSTANCE.getSERVICE_UUID());
                            }
                            // Only 18-byte payloads count. They become a string in the platform
                            // default charset.
                            if (bArr != null && bArr.length == 18) {
                                String string = new String(bArr);
                                StringBuilder s = new StringBuilder();
                                s.append("onScan: ");
                                s.append(string);
                                Logger.d("BLE_BT_BleService", s.toString());
                                ScanDevice scanDevice = new ScanDevice(bleDevice, string);
                                // A device whose parsed type name is empty is logged but not
                                // posted.
                                if (!TextUtils.isEmpty(scanDevice.getDeviceTypeName())) {
                                    ScanEntry event = new ScanEntry(6);
                                    event.scanDevice = scanDevice;
                                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                                }
                            }
                        }
                    });
                    // Set right after startScan so that a repeated start returns without starting
                    // a second scan.
                    this.scanning = true;
                }
            } else if (this.scanning) {
                // Runs only when this client had started a scan.
                bleManager.stopScan();
                this.scanning = false;
            }
        }
    }
}
