/*
 * Holds one item of Bluetooth scan work: a request type code from the constants below, the scanned
 * device in both app and platform form, a selection flag and an optional text payload.
 */
package app.rtc.rollback;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.quasavex.assistantphone.connect.bean.ScanDevice;

public class ScanEntry {
    /** Request codes, the same values as the bind steps' BleEvent. */
    public static final int NONE = 0;
    public static final int CONNECT_DEVICE = 1;
    public static final int DISCONNECT = 2;
    public static final int SCAN = 4;
    public static final int SEND = 5;
    public static final int SCANNED = 6;
    public static final int RECEIVE = 7;
    public static final int CONNECT_STATE = 8;
    public static final int LIST_SCANNED = 9;
    public static final int SCAN_STOP = 10;
    public static final int PING_SERVER = 11;
    public ScanDevice scanDevice;
    public BluetoothDevice bluetoothDevice;
    public boolean selected;
    public int type = 0;
    public String payload;

    public ScanEntry(int t) {
        type = t;
    }

    /**
     * Returns null when payload is null or empty, otherwise its bytes in the platform default
     * charset.
     */
    public byte[] toBytes(){
        if(TextUtils.isEmpty(payload)){
            return null;
        }
        return payload.getBytes();
    }
}
