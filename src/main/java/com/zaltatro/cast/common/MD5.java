package com.zaltatro.cast.common;

import java.security.MessageDigest;

/**
 * MD5 of a string as lower-case hex; "" when it can't be computed.
 */
public class MD5 {
    public static String hexdigest(String value) {
        if (value == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
