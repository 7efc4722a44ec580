// Stand-in for the pay SDK's fingerprint service (the fingerprint reader is a device, not rebuilt): keeps the host info (merchant, app) of the fingerprint flow that runs, which the fingerprint pages hand on when they open the set-password guide or customer chat.
// It answers ICJPayFingerprintService through the app's own FingerprintController (reader, key store, stored token); turning fingerprint pay on opens the tree's password page (GaltaNorInputPasswordActivity; with a verify type, its open-fingerprint page), and the pay server stand-in answers the enabling.
package com.android.ttcjpaysdk.thirdparty.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.ttcjpaysdk.base.service.ICJPayFingerprintAuthCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintEnableCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintSwitchCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintVerifyCallback;
import com.android.ttcjpaysdk.base.service.IFingerprintGuideCallback;

import org.json.JSONObject;

import javax.crypto.Cipher;

import app.fingerprint.CipherHelper;
import app.fingerprint.FingerprintController;
import app.fingerprint.FingerprintManager2;
import app.fingerprint.FingerprintStorage;
import app.fingerprint.VerifyAuthCallback;
import app.tracking.HostInfo;

public class GaltaNorFingerprintService implements ICJPayFingerprintService {
    static {
        // The phone's key store the fingerprint pay keeps its key in (a device part this host lacks).
        device.keystore.AndroidKeyStoreProvider.install();
    }

    /** The host (merchant, app, extra headers) of the fingerprint flow that runs now. */
    public static HostInfo hostInfo;

    private ICJPayFingerprintSwitchCallback switchCallback;

    @Override
    public boolean isLocalEnableFingerprint(Context context, String uid, boolean checkSystem) {
        HostInfo.uid = uid;
        return FingerprintController.getInstance().isFingerprintEnabled(context, uid, checkSystem);
    }

    /** Scans a finger with the key-store cipher set up for the stored IV; a match decrypts the stored token. */
    @Override
    public void verifyFingerprint(String uid, Object callback) {
        ICJPayFingerprintVerifyCallback verifyCallback = (ICJPayFingerprintVerifyCallback) callback;
        HostInfo.uid = uid;
        FingerprintController controller = FingerprintController.getInstance();
        Cipher cipher;
        try {
            String iv = FingerprintStorage.getInstance().getIv(uid, uid);
            cipher = CipherHelper.createCipher(Cipher.DECRYPT_MODE, CipherHelper.getKey("my_key"),
                    TextUtils.isEmpty(iv) ? null : Base64.decode(iv, Base64.NO_WRAP));
        } catch (KeyPermanentlyInvalidatedException e) {
            verifyCallback.onVerifyFailed(-1000, "ERROR_KEY_PERMANENTLY_INVALIDATED");
            return;
        }
        controller.authenticator.cancelSignal = new CancellationSignal();
        controller.authenticator.authenticate(cipher, new VerifyAuthCallback(controller, verifyCallback, uid));
    }

    @Override
    public void cancelFingerprintVerify() {
        FingerprintController.getInstance().cancelAuthenticate();
    }

    @Override
    public void auth(Activity activity, Object callback) {
        FingerprintController.getInstance().authenticate(activity, (ICJPayFingerprintAuthCallback) callback);
    }

    /** The guide scans a finger and reports each outcome as a guide event. */
    @Override
    public void showFingerprintGuide(Activity activity, String title, int style, boolean a, boolean b, JSONObject processInfo, String uid, JSONObject hostInfo, String tradeNo, IFingerprintGuideCallback callback) {
        FingerprintController.getInstance().authenticate(activity, new ICJPayFingerprintAuthCallback() {
            @Override
            public void onAuthError() {
                callback.onAuthErrorEvent();
            }

            @Override
            public void onAuthFailed() {
                callback.onAuthFailedEvent();
            }

            @Override
            public void onAuthSucceeded(Cipher cipher) {
                callback.onAuthSucceededEvent();
            }
        });
    }

    @Override
    public void releaseFingerprintGuide() {
        FingerprintController.getInstance().cancelAuthenticate();
    }

    @Override
    public void setIsShowToastWhenAuthError(boolean show) {
        FingerprintManager2.Companion.getInstance().setShowToastOnFail(show);
    }

    @Override
    public ICJPayFingerprintSwitchCallback getSwitchCallback() {
        return switchCallback;
    }

    /** (context, uid, switch callback, host json, member order no, verify type, verify info, source): opens the password page that turns it on; the page answers the switch callback. */
    @Override
    public void openFingerprint(Object... args) {
        if (args.length > 2 && args[2] instanceof ICJPayFingerprintSwitchCallback) {
            switchCallback = (ICJPayFingerprintSwitchCallback) args[2];
        }
        hostInfo = HostInfo.fromJson(args.length > 3 && args[3] instanceof JSONObject ? (JSONObject) args[3] : null);
        Context context = (Context) args[0];
        Intent intent = new Intent(context, GaltaNorInputPasswordActivity.class);
        intent.putExtra("source", args.length > 7 ? (String) args[7] : "");
        if (args.length > 6) {
            intent.putExtra("member_biz_order_no", (String) args[4]);
            intent.putExtra("verify_type", (String) args[5]);
            if (args[6] instanceof JSONObject) {
                intent.putExtra("verify_info", app.util.CJPayViewUtils.fromJson((JSONObject) args[6], cashdesk.sdk.model.FaceVerifyInfo.class));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** (context, uid, host json, switch callback): forgets the token stored for this user. */
    @Override
    public void closeFingerprint(Object... args) {
        String uid = args.length > 1 ? (String) args[1] : HostInfo.uid;
        FingerprintStorage.getInstance().saveToken("", uid, uid);
        FingerprintStorage.getInstance().saveIv("", uid, uid);
        if (args.length > 3 && args[3] instanceof ICJPayFingerprintSwitchCallback) {
            switchCallback = (ICJPayFingerprintSwitchCallback) args[3];
            switchCallback.onResult(false, true, "", 0);
        }
    }

    @Override
    public void enableFingerprintWithoutPwd(Object... args) {
        refuseEnable(args);
    }

    @Override
    public void enableFingerprintWithoutPwdInPaymentManager(Object... args) {
        refuseEnable(args);
    }

    private static void refuseEnable(Object... args) {
        for (Object arg : args) {
            if (arg instanceof ICJPayFingerprintEnableCallback) {
                ((ICJPayFingerprintEnableCallback) arg).onEnableFailed("", "", null);
            }
        }
    }
}
