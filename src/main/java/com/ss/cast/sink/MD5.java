/*
 * Produces the MD5 digest of a string or a byte array as 32 lowercase hex characters, returning
 * null after printing the stack trace if anything throws.
 */
package com.ss.cast.sink;

import java.security.MessageDigest;

public class MD5 {
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String hexdigest(String str) {
        String result = null;
        try {
            // getBytes() uses the platform default charset. A null string throws here and yields
            // null.
            result = hexdigest(str.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String hexdigest(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            char[] hex = new char[32];
            int pos = 0;
            // Each of the 16 digest bytes becomes two characters, high nibble first: a byte of -85
            // gives 10 then 11, so 'a' then 'b'.
            for (int i = 0; i < 16; i++) {
                byte b = digest[i];
                int next = pos + 1;
                hex[pos] = hexDigits[(b >>> 4) & 15];
                pos = next + 1;
                hex[next] = hexDigits[b & 15];
            }
            return new String(hex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
