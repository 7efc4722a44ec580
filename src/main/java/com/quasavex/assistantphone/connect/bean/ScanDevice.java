/*
 * Parcelable entry for a device found by a Bluetooth scan, built from the BluetoothDevice and its
 * advertised value. The serial number gives the model name through CommonUtils2 and, from that,
 * the picture shown; connecting and enable are mutable flags that travel with the object through a
 * Parcel. Two entries count as equal when either the serial or the Bluetooth device matches.
 */
package com.quasavex.assistantphone.connect.bean;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.quasavex.assistantphone.R;

import app.alog.report.CommonUtils2;

public class ScanDevice implements Parcelable {
    public static final Creator<ScanDevice> CREATOR = new Creator<ScanDevice>() {
        @Override
        public ScanDevice createFromParcel(Parcel source) {
            return new ScanDevice(source);
        }

        @Override
        public ScanDevice[] newArray(int size) {
            return new ScanDevice[size];
        }
    };
    private final BluetoothDevice bluetoothDevice;
    private final boolean login;
    private final String sn;
    private boolean isConnecting = false;
    private boolean enable = true;

    // The first character of the advertised value is the login flag, the rest is the serial number
    public ScanDevice(BluetoothDevice bluetoothDevice, String sn) {
        // sn must be non-empty, or charAt(0) throws; e.g. "1PA123" gives login true and serial
        // "PA123", and any first character other than '1' means false.
        this.login = sn.charAt(0) == '1';
        this.sn = sn.substring(1);
        this.bluetoothDevice = bluetoothDevice;
    }

    /**
     * Reads in the same order writeToParcel writes: serial, device, then the three flags as bytes.
     */
    public ScanDevice(Parcel in) {
        this.sn = in.readString();
        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.login = in.readByte() != 0;
        this.isConnecting = in.readByte() != 0;
        this.enable = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Null or another class never compares equal.
        if (!(obj instanceof ScanDevice)) {
            return false;
        }
        final ScanDevice _obj = (ScanDevice) obj;
        // getSn() never returns null, so the first comparison cannot throw; a matching serial
        // short-circuits the device check.
        return _obj.getSn().equals(sn) || _obj.getBluetoothDevice().equals(bluetoothDevice);
    }

    @Override
    public int hashCode() {
        // Equality can rest on either field alone, so only a constant hash stays consistent with it.
        return 0;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getDeviceTypeName() {
        return CommonUtils2.getDeviceModel(sn);
    }

    /** The headset model's picture, faded when the row can't be picked. */
    public Drawable getDeviceIcon(Context context, boolean enabled) {
        int res;
        // Switches on the model string, so a model missing from these cases, including an empty
        // one, falls back to the default picture.
        switch (getDeviceTypeName()) {
            case "Pico G2 Pro":
                res = R.drawable.g2pro_big;
                break;
            case "Pico G2 4K":
            case "Pico G2 4K Plus":
                res = R.drawable.g24k_big;
                break;
            case "Pico Neo 2":
                res = R.drawable.neo2_big;
                break;
            case "Pico Neo 2 WiGig":
            case "Pico Neo 2 Eye":
                res = R.drawable.neo2pro_big;
                break;
            default:
                res = R.drawable.g2_big;
                break;
        }
        // mutate() gives this drawable its own state, so setting alpha does not fade other
        // drawables loaded from the same resource. Alpha 96 of 255 is about 38 percent opacity.
        Drawable drawable = ContextCompat.getDrawable(context, res).mutate();
        drawable.setAlpha(enabled ? 255 : 96);
        return drawable;
    }

    public String getSn() {
        return TextUtils.isEmpty(sn) ? "" : sn;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public boolean isDeviceLogin() {
        return login;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sn);
        dest.writeParcelable(this.bluetoothDevice, flags);
        // Booleans are written as single bytes, 1 or 0, and read back as nonzero for true.
        dest.writeByte((byte) (this.login ? 1 : 0));
        dest.writeByte((byte) (this.isConnecting ? 1 : 0));
        dest.writeByte((byte) (this.enable ? 1 : 0));
    }
}
