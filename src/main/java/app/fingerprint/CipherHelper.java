package app.fingerprint;

import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * The fingerprint pay's key store: the AES key kept in AndroidKeyStore under an alias and the
 * cipher it unlocks (encrypt to store a token, decrypt with the stored IV to read it back).
 */
public final class CipherHelper {
    private static KeyStore keyStore;

    private CipherHelper() {
    }

    /** Loads AndroidKeyStore; where the phone has none, no key can be had. */
    public static void prepare() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
            keyStore = null;
        }
    }

    public static Key getKey(String alias) {
        if (keyStore == null) {
            prepare();
        }
        try {
            return keyStore == null ? null : keyStore.getKey(alias, null);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Null without a key; an IV is given only to decrypt. A key the enrolled fingers no longer match is thrown on. */
    public static Cipher createCipher(int mode, Key key, byte[] iv) throws KeyPermanentlyInvalidatedException {
        if (key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            if (iv == null) {
                cipher.init(mode, key);
            } else {
                cipher.init(mode, key, new IvParameterSpec(iv));
            }
            return cipher;
        } catch (KeyPermanentlyInvalidatedException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
