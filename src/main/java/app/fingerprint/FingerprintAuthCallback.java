/*
 * Receives the outcome events of one fingerprint scan; success brings the unlocked cipher.
 */
package app.fingerprint;

import javax.crypto.Cipher;

public interface FingerprintAuthCallback {
    void onHelp(int helpMsgId, CharSequence helpString);

    void onSucceeded(Cipher cipher);

    void onError(int errorMsgId, CharSequence errString);

    void onFailed();
}
