/*
 * Maps a device serial number to a model label. getDeviceType decodes fixed characters of the
 * serial, while getDeviceTypeForPersonFragment looks the same region up in a supplied Device list.
 */
package com.quasavex.assistantphone.connect.util;

import com.quasavex.assistantphone.base.bean.Device;

import java.util.Iterator;
import java.util.List;

public class DeviceUtils {
    public static String getDeviceType(String sn) {
        String result = "";
        // A null serial, or one shorter than six characters, throws inside the try, so the result
        // stays empty.
        try {
            String str = sn.substring(1, 6);
            String a = String.valueOf(str.charAt(0));
            String b = String.valueOf(str.charAt(1));
            String c = String.valueOf(str.charAt(2));
            // Only serials with A and 7 at indices 1 and 2 get a label, chosen case-sensitively by
            // index 3; for example, a serial starting xA75 matches the 5 branch, H, N and M share
            // one label, and unlisted codes leave the result empty.
            if (a.equals("A") && b.equals("7")) {
                if (c.equals("5")) {
                    result = "Pico G2";
                } else if (c.equals("6")) {
                    result = "Pico G2 Pro";
                } else if (c.equals("9")) {
                    result = "Pico G2 4K";
                } else if (c.equals("A")) {
                    result = "Pico G2 4K Plus";
                } else if (c.equals("E")) {
                    result = "Pico G2 4K S";
                } else if (c.equals("F")) {
                    result = "Pico G2 4K Enterprise";
                } else if (c.equals("B")) {
                    result = "Pico Neo 2";
                } else if (c.equals("C")) {
                    result = "Pico Neo 2 WiGig";
                } else if (c.equals("D")) {
                    result = "Pico Neo 2 Eye";
                } else if (c.equals("G")) {
                    result = "Pico Neo 2 Lite";
                } else if (c.equals("H")) {
                    result = "Pico Neo 3";
                } else if (c.equals("N")) {
                    result = "Pico Neo 3";
                } else if (c.equals("M")) {
                    result = "Pico Neo 3";
                } else if (c.equals("L")) {
                    result = "Pico Neo 3 Pro";
                } else if (c.equals("J")) {
                    result = "Pico Neo 3 Pro Eye";
                } else if (c.equals("X")) {
                    result = "Pico Neo 3 Pro";
                } else if (c.equals("Y")) {
                    result = "Pico Neo 3 Eye";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getDeviceTypeForPersonFragment(String sn, List<Device> devices) {
        String result = "";

        // There is no try here, so a null or short serial throws to the caller. Indices 1 to 5 are
        // compared case-insensitively with each Device's snCode and the first match wins; no
        // match, or an empty or null list, gives an empty string.
        String str = sn.substring(1, 6);
        if(devices != null && devices.size() >  0){
            for(Device device : devices){
                if(str.equalsIgnoreCase(device.getSnCode())){
                    result = device.getDeviceName();
                    break;
                }
            }

        }

        return result;
    }
}
