// Stand-in for the maker's string utility: emptiness/equality checks, a reversible XOR+hex text encoding, and map <-> JSON text.
package com.bytedance.common.utility;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

public class StringUtils {
    private static final int XOR_KEY = 0x05;

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Each UTF-8 byte XOR 5, written as two hex digits; decryptWithXor reverses it. */
    public static String encryptWithXor(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            out.append(String.format("%02x", (b ^ XOR_KEY) & 0xff));
        }
        return out.toString();
    }

    public static String decryptWithXor(String s) {
        if (s == null || s.length() % 2 != 0) {
            return s;
        }
        byte[] bytes = new byte[s.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16) ^ XOR_KEY);
            }
        } catch (NumberFormatException e) {
            return s;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The map as JSON object text ("" for null). */
    public static String mapToString(Map<String, String> map) {
        return map == null ? "" : new JSONObject(map).toString();
    }

    /** Puts the entries of JSON object text into the map and returns it; null when the text is empty or not a JSON object. */
    public static Map<String, String> stringToMap(String s, Map<String, String> map) {
        if (isEmpty(s) || map == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(s);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
