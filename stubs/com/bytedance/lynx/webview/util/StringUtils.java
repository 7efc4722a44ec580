// Stand-in for the web core SDK's string helpers.
package com.bytedance.lynx.webview.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class StringUtils {
    public static String MD5String(String s) {
        if (s == null) return "";
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
