/*
 * Decrypts AES-GCM data whose first 12 bytes are the nonce, using a key given as a hex string.
 */
package com.bytedance.im.sugar.multimedia;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DecrypUtil {

    private static final int NONCE_SIZE = 12;

    /**
     * Splits the input into a 12-byte nonce and the remaining ciphertext, which for Java's GCM
     * must carry the trailing tag; input shorter than 12 bytes makes copyOfRange throw.
     */
    public static final byte[] decrypt(byte[] bytes,String secret) throws Exception
    {
        byte[] byteSecret = toByte(secret);
        byte[] byteNonce = Arrays.copyOfRange(bytes,0,NONCE_SIZE);
        byte[] bytesEncripted = Arrays.copyOfRange(bytes,NONCE_SIZE,bytes.length);
        return decrypt(byteNonce,byteSecret,bytesEncripted);
    }

    private static final byte[] toByte(String hexString) {
        // Reads two hex digits per byte, e.g. "0aff" gives {0x0a, (byte) 0xff = -1}; an odd
        // trailing digit is dropped.
        final byte[] byteArray = new byte[hexString.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            int index = i * 2;
            final int value = Integer.valueOf(hexString.substring(index, index + 2), 16);
            byteArray[i] = (byte) value;
        }

        return byteArray;
    }

    public static final byte[] decrypt(byte[] nonce, byte[] key, byte[] encryptedSrc) throws Exception {
        final SecretKeySpec skey = new SecretKeySpec(key, "AES");
        IvParameterSpec params = new IvParameterSpec(nonce);
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A tag mismatch makes doFinal throw instead of returning data.
        cipher.init(Cipher.DECRYPT_MODE, skey,params);
        return cipher.doFinal(encryptedSrc);
    }
}
