// Stand-in for the growth SDK's share-text encoding: "<prefix><Base64 of the link>" back to the link.
package com.bytedance.ug.sdk.deeplink.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {
    public static String decode(String text, String prefix) {
        if (text == null || prefix == null || !text.startsWith(prefix)) {
            return null;
        }
        try {
            return new String(Base64.decode(text.substring(prefix.length()).trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
