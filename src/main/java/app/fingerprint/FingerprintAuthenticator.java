/*
 * Wraps the platform fingerprint manager to start a scan bound to a cipher. The manager comes from
 * the given context, or lazily from the shared host context. A scan silently does nothing when
 * neither yields a manager. System callbacks go through an adapter that forwards each event to the
 * callback given for that scan, and drops the event when that callback is null.
 */
package app.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.RequiresApi;

import javax.crypto.Cipher;

import app.tracking.HostInfo;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintAuthenticator {

    public FingerprintManager fingerprintManager;
    /**
     * Assigned by the controller before each scan; cancelling it stops the scan in progress.
     */
    public CancellationSignal cancelSignal;  //取消信号
    public FingerprintAuthenticator(Context context) {
        if (context != null) {
            fingerprintManager = context.getSystemService(FingerprintManager.class);
        }
    }

    /**
     * 指纹认证
     */
    public final void authenticate(Cipher cipher, final FingerprintAuthCallback callback) {
        //获取不到 FingerprintManager 则直接返回
        FingerprintManager fingerprintManager = getFingerprintManager();
        if (fingerprintManager == null) {
            return;
        }

        // 调用API开始指纹识别
        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), cancelSignal, 0, new AuthCallbackAdapter(callback), null);
    }

    public final FingerprintManager getFingerprintManager() {
        // Falls back to the host context when the constructor got a null context; stays null if
        // both are missing.
        if (fingerprintManager == null) {
            if (HostInfo.context != null) {
                fingerprintManager = HostInfo.context.getSystemService(FingerprintManager.class);
            }
        }
        return fingerprintManager;
    }

    /**
     * system callback to callback adapter
     */
    public static class AuthCallbackAdapter extends FingerprintManager.AuthenticationCallback {

        /**
         * Per adapter, so each scan's events go to the callback it was started with.
         */
        public FingerprintAuthCallback callback;

        /**
         * The adapter of the latest scan, so a stopping dialog can detach that scan's callback.
         */
        public static AuthCallbackAdapter latest;

        public AuthCallbackAdapter(FingerprintAuthCallback callback) {
            this.callback = callback;
            // Every new adapter replaces the static latest, so only the newest scan's adapter is
            // reachable there.
            latest = this;
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) { // 指纹验证出错,不能重试
            if (callback != null) {
                callback.onError(errorCode, errString);
            }
        }

        @Override
        public void onAuthenticationFailed() { // 指纹验证失败,可以重试
            if (callback != null) {
                callback.onFailed();
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) { // 可恢复的提示信息
            if (callback != null) {
                callback.onHelp(helpCode, helpString);
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) { // 指纹验证成功
            if (callback != null) {
                // A success without a crypto object reports nothing, so the caller gets no event
                // for it.
                if (result != null && result.getCryptoObject() != null) {
                    Cipher cipher = result.getCryptoObject().getCipher();
                    callback.onSucceeded(cipher);
                }
            }
        }
    }
}
