package app.rtc.rollback;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.quasavex.assistantphone.connect.bean.ScanDevice;

/**
 * Entry for one scan result, holding its device, selection state, type and an optional text
 * payload.
 */
public class ScanEntry {
    public ScanDevice scanDevice;
    public BluetoothDevice bluetoothDevice;
    public boolean selected;
    public int type = 0;
    public String payload;

    public ScanEntry(int t) {
        type = t;
    }

    /**
     * Returns null when the payload is null or empty, so callers must handle a null result.
     */
    public byte[] toBytes(){
        if(TextUtils.isEmpty(payload)){
            return null;
        }
        return payload.getBytes();
    }
}
