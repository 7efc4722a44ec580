/*
 * Orders devices by creation time, newest first, and is used by DeviceManager to sort fetched
 * device lists.
 */
package app.connect.device;

import com.quasavex.assistantphone.connect.device.bean.Device;

import java.util.Comparator;

public final class DeviceCreateTimeComparator implements Comparator {
    public static final DeviceCreateTimeComparator INSTANCE = new DeviceCreateTimeComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Device device = (Device) obj;
        Device device2 = (Device) obj2;
        String str = DeviceManager.TAG;
        // The sign is taken from device2 minus device: with createTimes 100 and 200, the result is
        // 1, so the device created at 200 sorts first.
        return device2.getCreateTime() - device.getCreateTime() == 0 ? 0 : device2.getCreateTime() - device.getCreateTime() > 0 ? 1 : -1;
    }
}
