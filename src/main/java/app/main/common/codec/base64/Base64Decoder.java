package app.main.common.codec.base64;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Decodes the Base64 payload of a data URL into its bytes.
 */
public final class Base64Decoder {
    private Base64Decoder() {
    }

    public static byte[] decode(String base64) throws UnsupportedEncodingException {
        return Base64.decode(base64.getBytes("UTF-8"), Base64.DEFAULT);
    }
}
