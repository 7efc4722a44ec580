/*
 * Holds a cast target's id, connection state, label and token. Identity rests on deviceId alone,
 * so two objects with the same id are equal and hash alike in sets and maps.
 */
package app.rtc.cast;

import com.quasavex.assistantphone.connect.cast.CastDeviceData;

import java.util.Objects;

public class CastDevice {
    public String deviceId;
    public int state = 0;
    public String label;
    public String token;

    /**
     * Only the id is stored. state starts at 0, which isConnected treats as not connected, and
     * label and token stay null.
     */
    public CastDevice(String deviceId, CastDeviceData data) {
        this.deviceId = deviceId;
    }

    public boolean isConnected() {
        return 1 == state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CastDevice.class != o.getClass()) return false;
        CastDevice that = (CastDevice) o;
        return Objects.equals(deviceId, that.deviceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId);
    }
}
