// Stand-in for the pay SDK's fingerprint check callback: what the phone's fingerprint reader answered.
package com.android.ttcjpaysdk.base.service;

import javax.crypto.Cipher;

public interface ICJPayFingerprintAuthCallback {
    /** The reader gave up (too many tries, or no reader): no retry. */
    void onAuthError();

    /** The finger did not match: the user may try again. */
    void onAuthFailed();

    /** The finger matched; the cipher the key store unlocked. */
    void onAuthSucceeded(Cipher cipher);
}
