package com.quasavex.assistantphone.device;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * The older bind wizard's BLE link to the headset, bound in-process: a command goes out on the
 * connected GATT characteristic as its type byte followed by the text. Without a connected
 * characteristic nothing is sent.
 */
public class BluetoothLeService extends Service {

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt bluetoothGatt;
    public BluetoothGattCharacteristic commandCharacteristic;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** False when the phone has no Bluetooth. */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        return bluetoothAdapter != null;
    }

    @SuppressLint("MissingPermission")
    public void sendCommand(String content, Byte type) {
        if (bluetoothGatt == null || commandCharacteristic == null) {
            Log.e("Assistant", "sendCommand: no headset connected");
            return;
        }
        byte[] text = content.getBytes(StandardCharsets.UTF_8);
        byte[] value = new byte[text.length + 1];
        value[0] = type;
        System.arraycopy(text, 0, value, 1, text.length);
        commandCharacteristic.setValue(value);
        bluetoothGatt.writeCharacteristic(commandCharacteristic);
    }
}
