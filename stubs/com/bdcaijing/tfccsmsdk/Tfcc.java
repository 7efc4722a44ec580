// Stand-in for the payment crypto SDK: here AES-GCM under a key derived from the given key text; b encrypts and a decrypts Base64 text, flags[0] is 0 on success and -1 on failure.
package com.bdcaijing.tfccsmsdk;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Tfcc {
    private static final int IV_LENGTH = 12;

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    /** Encrypts data under key; the result is Base64 of IV and cipher text, null on failure. */
    public String b(String key, String data, int[] flags) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            flags[0] = 0;
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            flags[0] = -1;
            return null;
        }
    }

    /** Decrypts what b made under the same key; empty on failure. */
    public String a(String key, String data, int[] flags) {
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            flags[0] = 0;
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            flags[0] = -1;
            return "";
        }
    }
}
