// Stand-in for the pay SDK's fingerprint service: whether this phone pays by fingerprint for a user, and its guide and verification.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;
import android.content.Context;
import org.json.JSONObject;

public interface ICJPayFingerprintService {
    boolean isLocalEnableFingerprint(Context context, String uid, boolean checkSystem);

    void showFingerprintGuide(Activity activity, String title, int style, boolean a, boolean b, JSONObject processInfo, String uid, JSONObject hostInfo, String tradeNo, IFingerprintGuideCallback callback);

    void releaseFingerprintGuide();

    void setIsShowToastWhenAuthError(boolean show);

    void cancelFingerprintVerify();

    ICJPayFingerprintSwitchCallback getSwitchCallback();

    void verifyFingerprint(String uid, Object callback);

    void openFingerprint(Object... args);

    void closeFingerprint(Object... args);

    void auth(Activity activity, Object callback);

    void enableFingerprintWithoutPwd(Object... args);

    void enableFingerprintWithoutPwdInPaymentManager(Object... args);
}
