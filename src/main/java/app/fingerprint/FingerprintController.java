/*
 * Drives fingerprint payment: it runs scans, enables fingerprint pay on the server and reports
 * status. A lazily created singleton holds one authenticator and a failure counter shared with the
 * verify callback. A scan first makes sure an AES key that needs user authentication exists in the
 * Android keystore, then builds an encrypting cipher from it and hands that cipher to the
 * authenticator. Enabling encrypts the password and key, posts them to the payment gateway, and on
 * success stores the encrypted token, serial number and IV.
 */
package app.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.android.ttcjpaysdk.base.service.ICJPayFingerprintAuthCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintEnableCallback;
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintService;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.json.JSONException;
import org.json.JSONObject;

import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.network.JsonResponseListener;
import app.network.NetworkClient2;
import app.pay.enigma.EnigmaCrypto;
import app.pay.enigma.EnigmaLogger;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.util.CJPayViewUtils;
public class FingerprintController {

    /**
     * Created once in the constructor from the host context, which may still be null then; its
     * manager lookup retries later.
     */
    public FingerprintAuthenticator authenticator;
    public static FingerprintController instance;
    /**
     * Counts failed scans; the verify callback raises and resets it. Above 5 it disables
     * fingerprint use when isFingerprintEnabled is asked to check the limit.
     */
    public int failCount = 0;

    public FingerprintController() {
        authenticator = new FingerprintAuthenticator(HostInfo.context);
    }

    public static FingerprintController getInstance() {
        // Created on the first call and reused by every later caller.
        if (instance == null) {
            synchronized (FingerprintController.class) {
                if (instance == null) {
                    instance = new FingerprintController();
                }
            }
        }
        return instance;
    }

    public void authenticate(Activity activity, final ICJPayFingerprintAuthCallback authCallback) {
        // Fills the shared host context from the activity if it is still unset, so the manager
        // lookup below can find the service.
        if (activity != null && HostInfo.context == null) {
            HostInfo.context = activity.getApplicationContext();
        }

        // Adapts scan events to the host callback; help messages are dropped.
        FingerprintAuthCallback callback = new FingerprintAuthCallback()  {
            @Override
            public void onHelp(int helpMsgId, CharSequence helpString) {

            }

            @Override
            public void onSucceeded(Cipher cipher) {
                if (authCallback != null) {
                    authCallback.onAuthSucceeded(cipher);
                }

            }

            @Override
            public void onError(int errorMsgId, CharSequence errString) {
                if (authCallback != null) {
                    authCallback.onAuthError();
                }
            }

            @Override
            public void onFailed() {
                if (authCallback != null) {
                    authCallback.onAuthFailed();
                }
            }
        };

        FingerprintManager manager = authenticator.getFingerprintManager();
        // Nothing happens and no callback fires when the hardware is missing or no finger is
        // enrolled.
        if (manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints()) {
            try {
                JSONObject params = new JSONObject();
                // Records that a scan was requested; the fields are fixed values set before any
                // result is known.
                params.put("params_for_special", "tppp");
                params.put("result", true);
                params.put("auth_error_msg", "fingerprint auth succeed");
                GaltaNorCallBackCenter.getEventManager().recordEvent("wallet_rd_fingerprint_auth_called", params);
            } catch (Exception e) {
            }
            // A fresh signal for each scan, so cancelAuthenticate stops only the latest scan.
            authenticator.cancelSignal = new CancellationSignal();
            CipherHelper.prepare();

            // 在 AndroidKeyStore 中生成需要指纹认证的 AES 密钥
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                // The key is generated once and reused; an existing alias is left unchanged.
                if (!keyStore.containsAlias("my_key")) {
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    // Requiring user authentication means the key can only be used through a
                    // cipher unlocked by a successful fingerprint scan.
                    keyGenerator.init(new KeyGenParameterSpec.Builder("my_key",
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
                    keyGenerator.generateKey();
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Stays null if the key was permanently invalidated, such as after a new fingerprint
            // is enrolled.
            Cipher cipher = null;
            try {
                cipher = CipherHelper.createCipher(Cipher.ENCRYPT_MODE, CipherHelper.getKey("my_key"), null);
            } catch (KeyPermanentlyInvalidatedException e) {
                e.printStackTrace();
            }
            // The result arrives later through the adapter, which forwards it to the callback
            // built above.
            authenticator.authenticate(cipher, callback);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void cancelAuthenticate() {
        if (authenticator != null) {
            if (authenticator.cancelSignal != null) {
                authenticator.cancelSignal.cancel();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void enableFingerprint(Cipher cipher, String password, String key, String bizSign, HostInfo hostInfo, String bizOrderNo, String memberBizOrderNo, ICJPayFingerprintEnableCallback callback) {
        // Stored statically so the headers, app id and merchant id below come from this host info.
        GaltaNorFingerprintService.hostInfo = hostInfo;

        // 调用加密模块,对密码和key进行加密
        String encryptPwd = EnigmaCrypto.encryptRaw(password, "开通指纹支付", "pwd");
        String encyptKey = EnigmaCrypto.encryptRaw(key, "开通指纹支付", "key");

        JsonResponseListener listener = new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject json) {

                if (json != null && json.has("response")) {

                    try {
                        JSONObject responseJson = json.getJSONObject("response");

                        FingerprintResponse response = new FingerprintResponse();

                        if (responseJson != null) {
                            response = CJPayViewUtils.fromJson(responseJson, FingerprintResponse.class);
                        }

                        if (response != null) {
                            // Only this code leads to token storage; other codes pass the server
                            // message, code and button info to the caller.
                            if ("MP000000".equals(response.code)) {
                                // 调用解密模块,拿到要存储的token
                                String decryptToken = EnigmaCrypto.decrypt(response.token_file_str, "开通指纹支付", "token_file_str");

                                // 解密后的token信息使用|分割, 第三段为序列号
                                if (!decryptToken.isEmpty()) {
                                    String[] tokenArray = decryptToken.split("\\|");
                                    // For a decrypted token a|b|c the serial number is c; fewer
                                    // than three segments fails.
                                    if (tokenArray.length >= 3) {
                                        String uid = HostInfo.uid;
                                        String serialNum = tokenArray[2];

                                        // Entries use bizSign and the current uid, the same key
                                        // pattern isFingerprintEnabled reads with its sign.
                                        FingerprintStorage.getInstance().saveToken(new String(Base64.encode(cipher.doFinal(decryptToken.getBytes()), Base64.NO_WRAP)), bizSign, uid);
                                        FingerprintStorage.getInstance().saveSerialNum(new String(Base64.encode(serialNum.getBytes(), Base64.NO_WRAP)), bizSign, uid);
                                        FingerprintStorage.getInstance().saveIv(new String(Base64.encode(cipher.getIV(), Base64.NO_WRAP)), bizSign, uid);

                                        notifyEnableResult(callback, true);
                                    } else {
                                        EnigmaLogger.INSTANCE.reportError("decrypt", "", "开通指纹解密token数据不对");
                                        notifyEnableResult(callback, false);
                                    }
                                } else {
                                    EnigmaLogger.INSTANCE.reportError("decrypt", "", "开通指纹解密token数据为空");
                                    notifyEnableResult(callback, false);
                                }
                            } else {

                                notifyEnableResult(callback, response.msg, response.code, response.button_info.toJson());
                            }
                        } else {
                            notifyEnableResult(callback, false);
                        }
                    } catch (Exception e) {
                        // Any exception in parsing, decryption or storage is logged under this
                        // method name and ends as a generic failure.
                        reportException("enableFingerprintInPaymentManager", e.getMessage());
                        notifyEnableResult(callback, false);
                    }
                } else {
                    notifyEnableResult(callback, false);
                }
            }

            @Override
            public void onError(JSONObject json) {
                notifyEnableResult(callback, false);
            }
        };

        final String apiName = "bytepay.member_product.enable_biometrics_pay";
        final int version = 2;
        String url = CashierUtils.buildGatewayUrl(apiName, version);

        // These stay empty, like the null header map, when no host info was given.
        String appId = "";
        String merchantId = "";

        HashMap<String, String> extHeaderMap = null;
        if (GaltaNorFingerprintService.hostInfo != null) {
            extHeaderMap = GaltaNorFingerprintService.hostInfo.extraHeaderMap;
            appId = GaltaNorFingerprintService.hostInfo.appId;
            merchantId = GaltaNorFingerprintService.hostInfo.merchantId;
        }

        JSONObject bizParams = CashierUtils.buildBindCardParams(bizSign);
        try {
            bizParams.put("mobile_pwd", encryptPwd);
            bizParams.put("key", encyptKey);
            bizParams.put("member_biz_order_no", memberBizOrderNo);
            // The device's root status travels with the request.
            bizParams.put("is_jail_broken", ToastUtils2.isJailBroken());
            if (!TextUtils.isEmpty(bizOrderNo)) {
                HashMap<String, String> exts = new HashMap<>();
                exts.put("trade_no", bizOrderNo);
                bizParams.put("exts", CashierUtils.mapToJson(exts));
            }

            ArrayList<String> encryptedList = new ArrayList<>();
            // Only one field is marked as secured: the password when there is no member order
            // number, otherwise the key.
            if (TextUtils.isEmpty(memberBizOrderNo)) {
                encryptedList.add("mobile_pwd");
            } else {
                encryptedList.add("key");
            }
            CashierUtils.putSecureRequestParams(bizParams, encryptedList);
        } catch (JSONException e) {
            // A failed put leaves bizParams partly filled, and the request below is still sent.
            e.printStackTrace();
        }

        HashMap<String, String> params = CashierUtils.buildRequestParams(apiName, bizParams.toString(), appId, merchantId);

        NetworkClient2.post(url, params, CashierUtils.buildHeaders(extHeaderMap), listener);
    }

    /**
     * Failure report with server details; generic failures arrive here with empty strings and null
     * button info.
     */
    void notifyEnableResult(ICJPayFingerprintEnableCallback callback, String msg, String code, JSONObject buttonInfo) {
        if (callback != null) {
            callback.onEnableFailed(msg, code, buttonInfo);
        }
    }

    /**
     * Generic outcome: success calls onEnableSucceeded, and failure goes to the detailed overload
     * with an empty message and code.
     */
    private void notifyEnableResult(ICJPayFingerprintEnableCallback callback, boolean isSucceed) {
        if (callback != null) {
            if (isSucceed) {
                callback.onEnableSucceeded();
            } else {
                notifyEnableResult(callback, "", "", null);
            }
        }
    }

    public boolean isFingerprintEnabled(Context context, String sign, boolean isExceedFailCount) {
        // True only if the device is supported and not jailbroken, a token and IV are stored for
        // this sign and user, and, when asked, the fail count is at most 5. For example, failCount
        // 6 with isExceedFailCount true yields false.
        return ToastUtils2.isSupported(context) && !ToastUtils2.isJailBroken() && !TextUtils.isEmpty(FingerprintStorage.getInstance().getToken(sign, HostInfo.uid)) && !TextUtils.isEmpty(FingerprintStorage.getInstance().getIv(sign, HostInfo.uid)) && !(isExceedFailCount && failCount > 5);
    }

    public boolean isFingerprintAvailable(Context context) {
        try {
            // Any exception from the lookup, such as one from a null context, yields false.
            FingerprintManager manager = context.getSystemService(FingerprintManager.class);

            if (manager != null && manager.hasEnrolledFingerprints() && manager.isHardwareDetected()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Static bridges let the callback classes reach these instance methods; each needs a non-null
     * controller.
     */
    public static void notifyEnableResult(FingerprintController controller, ICJPayFingerprintEnableCallback callback, boolean isSucceed) {
        controller.notifyEnableResult(callback, isSucceed);
    }

    public static void reportException(FingerprintController controller, String methodName, String message) {
        controller.reportException(methodName, message);
    }


    private void reportException(String methodName, String message) {
        // The common params get an empty error code and message; the actual details go in
        // method_name and error_msg.
        final String errorCode = "";
        final String errorMsg = "";

        JSONObject params = CashierUtils.buildCommonParams(errorCode, errorMsg);
        CJPayViewUtils.putJsonValue(params, "method_name", methodName);
        CJPayViewUtils.putJsonValue(params, "error_msg", message);
        GaltaNorCallBackCenter.getEventManager().sendEvent("wallet_rd_exception_log", params);
        GaltaNorCallBackCenter.getEventManager().recordEvent("wallet_rd_exception_log", params);
    }

}
