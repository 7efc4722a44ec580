// Stand-in for the alliance SDK's transport encoding between partner apps: strings become URL-safe Base64
// (usable as broadcast action and extra names), and data received that way is decoded back.
package com.bytedance.alliance.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncryptUtils {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encrypt(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    public static byte[] decrypt(byte[] data) {
        return data == null ? null : Base64.decode(data, FLAGS);
    }
}
