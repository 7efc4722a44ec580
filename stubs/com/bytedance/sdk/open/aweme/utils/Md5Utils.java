// Stand-in for the open SDK's MD5 helper.
package com.bytedance.sdk.open.aweme.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String hexDigest(String text) {
        return hexDigest(text.getBytes(StandardCharsets.UTF_8));
    }

    static String hexDigest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
