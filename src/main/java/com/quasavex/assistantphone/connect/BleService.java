/*
 * Runs as a started Android service that owns the BLE client and connects EventBus requests to it.
 * onCreate registers the service on the bus and builds a BleClient. The client's state callback
 * records the connect time, stops scanning and posts a CONNECT_STATE ScanEntry. onBleEvent turns
 * incoming BleEvent objects into ScanEntry requests and passes them to onEvent. onEvent connects,
 * scans, sends or stops, and reposts SCANNED, RECEIVE and CONNECT_STATE entries as BleEvent. The
 * connectTimeMillis field is shared by the callback and the SEND case: a nonzero value means
 * connected and decides whether and when data goes out.
 */
package com.quasavex.assistantphone.connect;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.bean.BleEvent;
import com.quasavex.assistantphone.connect.bean.ScanDevice;

import app.ble.scan.BleClient;
import app.ble.scan.ErrorResultDiscarder;
import app.ble.scan.StateResultDiscarder;
import app.util.text.TextHelper;
import app.connect.device.BleWifiDataSender;
import app.rtc.rollback.ScanEntry;
import app.utils.AppUtilsKt;
import app.util.common.helper.AsyncTaskRunner;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleService extends Service {
    /**
     * Created in onCreate; onEvent checks it for null before handling any request.
     */
    public BleClient bleClient;
    /**
     * Wall-clock time of the last STATE_CONNECTED callback; 0 means not connected, and SEND
     * requests are dropped while it is 0.
     */
    public long connectTimeMillis = 0L;

    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bleClient = new BleClient(this) {
            @Override
            public void onStateChanged(int state) {
                TextHelper.debugAppend(TextHelper.newBuilderWithString("onGattConnectionChange(): ")
                        , state == BluetoothProfile.STATE_DISCONNECTED ? "STATE_DISCONNECTED" :
                                state == BluetoothProfile.STATE_CONNECTING ? "STATE_CONNECTING" :
                                        state == BluetoothProfile.STATE_CONNECTED ? "STATE_CONNECTED" :
                                                state == BluetoothProfile.STATE_DISCONNECTING ? "STATE_DISCONNECTING" :
                                                        "UNKNOWN"
                                , "BLE_BT_BleService");
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    connectTimeMillis = System.currentTimeMillis();
                    // Scanning is stopped as soon as a GATT link comes up.
                    updateScan(false);
                    ScanEntry request = new ScanEntry(ScanEntry.CONNECT_STATE);
                    request.selected = true;
                    EventBus.getDefault().post(request);
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    connectTimeMillis = 0L;
                    ScanEntry request = new ScanEntry(ScanEntry.CONNECT_STATE);
                    request.selected = false;
                    EventBus.getDefault().post(request);
                }
            }
        };
        Logger.d("BLE_BT_BleService", "BleService init done");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No start handling of its own: the default return value from Service decides how a killed
        // service is restarted.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops the scan and releases the GATT before leaving the bus, so no request can reach a
        // released client afterwards.
        bleClient.updateScan(false);
        bleClient.bleManager.getGattCallback().disconnectAndReleaseGatt();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        connectTimeMillis = 0L;
        super.onDestroy();
    }

    /** The bind steps post their requests as BleEvent, with the same codes: served as ScanEntry. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleEvent(BleEvent event) {
        // onEvent turns these three types back into BleEvent, so accepting them here would bounce
        // each one between the two handlers without end.
        if (event.getRequest() == ScanEntry.SCANNED || event.getRequest() == ScanEntry.RECEIVE
                || event.getRequest() == ScanEntry.CONNECT_STATE) {
            return;
        }
        ScanEntry request = new ScanEntry(event.getRequest());
        request.scanDevice = event.getScanDevice();
        request.bluetoothDevice = event.getDevice();
        if (request.scanDevice == null && request.bluetoothDevice != null) {
            // The steps hand the chosen headset's serial number on under "sn" (not logged in: "0").
            request.scanDevice = new ScanDevice(request.bluetoothDevice, "0" + SPUtils.getInstance().getString("sn"));
        }
        // The raw bytes become a String in the platform default charset; missing data stays null.
        request.payload = event.getData() == null ? null : new String(event.getData());
        onEvent(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanEntry request) {
        if (bleClient == null) {
            Logger.d("BLE_BT_BleService", "蓝牙服务初始化未完成!");
            return;
        }
        switch (request.type) {
            case ScanEntry.CONNECT_DEVICE:
                // A connect needs both a BluetoothDevice and a ScanDevice on the request; the
                // device actually dialled is the one held inside the ScanDevice.
                if (request.bluetoothDevice != null) {
                    ScanDevice scanDevice = request.scanDevice;
                    if (scanDevice != null) {
                        String sn = scanDevice.getSn();
                        BluetoothDevice bluetoothDevice = scanDevice.getBluetoothDevice();
                        Context context = bleClient.context;
                        // Android 12+ needs the BLUETOOTH_CONNECT runtime permission
                        if (Build.VERSION.SDK_INT < 31
                                || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0) {
                            // Any existing GATT is released first so that only one connection is
                            // open at a time; the outcome arrives later through onStateChanged,
                            // which is why both result callbacks are discarded.
                            bleClient.bleManager.getGattCallback().disconnectAndReleaseGatt();
                            bleClient.bleManager.connectGatt(sn, false, bluetoothDevice,
                                    StateResultDiscarder.INSTANCE, ErrorResultDiscarder.INSTANCE);
                        }
                    }
                }
                break;
            case ScanEntry.DISCONNECT:
                break;
            case ScanEntry.SCAN:
                // An IllegalStateException from starting the scan is printed and swallowed so the
                // bus dispatch carries on.
                try {
                    bleClient.updateScan(true);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
            case ScanEntry.SEND:
                if (request.toBytes() != null) {
                    byte[] data = request.toBytes();
                    // Requests made before a connection exists are logged and dropped, not queued.
                    if (connectTimeMillis == 0L) {
                        Logger.d("BLE_BT_BleService", "Ble not connect");
                    } else {
                        // Hold back sends while the connection is less than 3 s old
                        long timeDiff = System.currentTimeMillis() - connectTimeMillis;
                        // The delay is all or nothing: connected 1200 ms ago gives timeDiff 1200,
                        // so delay is the full 3000 ms, not the remaining 1800; connected 3500 ms
                        // ago gives 0.
                        int delay = timeDiff > 3000 ? 0 : 3000;
                        AppUtilsKt.logFormatted("BLE_BT_BleService", "sendData: delay(%d), %d bytes", delay, data.length);
                        // The sender gets this service and the bytes and runs on AsyncTaskRunner
                        // once the delay has passed.
                        AsyncTaskRunner.executeDelayed(new BleWifiDataSender(this, data), delay, TimeUnit.MILLISECONDS);
                    }
                }
                break;
            case ScanEntry.SCAN_STOP:
                bleClient.updateScan(false);
                break;
            case ScanEntry.SCANNED:
            case ScanEntry.RECEIVE:
            case ScanEntry.CONNECT_STATE:
                // The bind steps hear the same answers as BleEvent, under the same codes.
                BleEvent answer = new BleEvent(request.type);
                answer.setScanDevice(request.scanDevice);
                answer.setData(request.payload);
                // For CONNECT_STATE, selected holds the connected flag set in onStateChanged.
                answer.setConnected(request.selected);
                EventBus.getDefault().post(answer);
                break;
            default:
                break;
        }
    }
}
