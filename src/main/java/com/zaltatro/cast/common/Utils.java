package com.zaltatro.cast.common;

public class Utils {
    /** Dotted IPv4 text as an int, first octet highest; 0 for text that is not one. */
    public static int conversionIpToInt(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        int value = 0;
        try {
            for (String part : parts) {
                value = (value << 8) | (Integer.parseInt(part) & 255);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return value;
    }
}
