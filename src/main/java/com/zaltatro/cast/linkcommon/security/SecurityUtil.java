package com.zaltatro.cast.linkcommon.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The body encoding of BDLink requests: the text XOR-ed with the protocol name, then Base64.
 * decode undoes encode; text that isn't Base64 decodes to "".
 */
public class SecurityUtil {
    private static final byte[] KEY = "BDLink".getBytes(StandardCharsets.UTF_8);

    private static byte[] xor(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }

    public static String encode(String text) {
        return Base64.encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        try {
            return new String(xor(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
