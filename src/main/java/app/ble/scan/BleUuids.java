package app.ble.scan;

import java.util.UUID;

public class BleUuids {
    /**
     * These UUIDs use the Bluetooth base UUID form except CUSTOM_UUID, which is a full 128-bit
     * value.
     */
    public static UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    public static UUID VENDOR_UUID = UUID.fromString("00007778-0000-1000-8000-00805f9b34fb");
    public static UUID CUSTOM_UUID = UUID.fromString("b8e056ff-d1d5-4e28-ae59-d0e0724c4f10");
}
