/*
 * Turns fingerprint scan events into verify results. A success decrypts the stored token for the
 * key and current user, and errors or failures report codes. It shares failCount with the
 * controller, resetting it on success and raising it on errors and failures.
 */
package app.fingerprint;

import android.text.TextUtils;
import android.util.Base64;

import com.android.ttcjpaysdk.base.service.ICJPayFingerprintVerifyCallback;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import app.tracking.HostInfo;

public class VerifyAuthCallback implements FingerprintAuthCallback {

    public final FingerprintController controller;
    public final ICJPayFingerprintVerifyCallback callback;
    public final String key;

    public VerifyAuthCallback(FingerprintController controller, ICJPayFingerprintVerifyCallback callback, String key) {
        this.controller = controller;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onHelp(int helpMsgId, CharSequence helpString) {
    }

    // 指纹验证成功
    @Override
    public void onSucceeded(Cipher cipher) {
        // Reset before decryption, so a success counts even if the stored token then fails to
        // decrypt.
        controller.failCount = 0;
        try {
            // Decrypts with the cipher unlocked by the scan; padding and block-size errors map to
            // -1001 and -1002, and anything else to -1005.
            byte[] output = cipher.doFinal(Base64.decode(FingerprintStorage.getInstance().getToken(key, HostInfo.uid), Base64.NO_WRAP));
            String token = new String(output);
            callback.onVerifySucceeded(token);
        } catch (BadPaddingException e) {
            callback.onVerifyFailed(-1001, "ERROR_BAD_PADDING");
        } catch (IllegalBlockSizeException e) {
            callback.onVerifyFailed(-1002, "ERROR_ILLEGAL_BLOCK_SIZE");
        } catch (Exception e) {
            callback.onVerifyFailed(-1005, "ERROR_AUTH_EXCEPTION");
        }
    }

    // 指纹验证出错,不能重试
    @Override
    public void onError(int errorMsgId, CharSequence errString) {
        controller.failCount += 1;
        String errorMsg = TextUtils.isEmpty(errString) ? "" : errString.toString();
        callback.onVerifyFailed(errorMsgId, errorMsg);
    }

    // 指纹验证失败,可以重试,累计失败超过 5 次后回调超限错误
    @Override
    public void onFailed() {
        // The pre-increment counts this failure first, so the sixth failure, with count 6, is the
        // first to get -1004.
        if (++controller.failCount > 5) {
            callback.onVerifyFailed(-1004, "ERROR_AUTH_FAILED_EXCEED_LIMIT_TIME");
        } else {
            callback.onVerifyFailed(-1003, "ERROR_AUTH_FAILED");
        }

    }
}
