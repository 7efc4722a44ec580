/*
 * Carries one request, given as one of the int codes below, plus an optional payload: JSON text, a
 * scanned device, a BluetoothDevice, a connected flag or a list of scan results. Which payload
 * fields are filled depends on the request. Any field not set stays null or false.
 */
package com.quasavex.assistantphone.connect.bean;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BleEvent {

    public static final int NONE = 0;
    public static final int CONNECT_DEVICE = 1;
    public static final int DISCONNECT = 2;
    public static final int GET_DEVICES = 3;
    public static final int SCAN = 4;
    public static final int SEND = 5;
    public static final int SCANNED = 6;
    public static final int RECEIVE = 7;
    public static final int CONNECT_STATE = 8;
    /** 搜索结果 */
    public static final int LIST_SCANNED = 9;
    /** 停止扫描 */
    public static final int SCAN_STOP = 10;
    /** PING服务器 */
    public static final int PING_SERVER = 11;

    /**
     * Fixed by the constructor, since there is no setter. It holds one of the codes 0 to 11 above.
     */
    private int request;
    private String json;
    private ScanDevice scanDevice;
    private BluetoothDevice device;
    private boolean isConnected;
    private List<ScanDevice> mScanDevices;


    public BleEvent(int request){
        this.request = request;
    }

    public int getRequest() {
        return request;
    }

    public ScanDevice getScanDevice() {
        return scanDevice;
    }

    public void setScanDevice(ScanDevice scanDevice) {
        this.scanDevice = scanDevice;
    }

    public void setData(String json){
        this.json = json;
    }

    /**
     * A null or empty JSON string gives null, not an empty array. Any other string is encoded with
     * the platform default charset, so "" returns null and "{}" returns two bytes.
     */
    public byte[] getData(){
        return TextUtils.isEmpty(json)? null:json.getBytes();
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setScanDevices(List<ScanDevice> mScanDevices) {
        this.mScanDevices = mScanDevices;
    }

    public List<ScanDevice> getScanDevices() {
        // Never returns null. When no list was set, each call builds a new empty ArrayList that is
        // not stored, so adding to it leaves the event unchanged.
        return mScanDevices == null? new ArrayList<>() : mScanDevices;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
