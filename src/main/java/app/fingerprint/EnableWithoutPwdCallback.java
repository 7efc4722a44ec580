/*
 * Handles the server reply to a request that enables fingerprint pay without a password. On the
 * expected code it decrypts the returned token string and stores three Base64 values under the
 * business key and current user: the token encrypted by the unlocked cipher, the third
 * pipe-separated segment as serial number, and the cipher's IV. Every other outcome ends in a
 * failure notice through the controller. When only the code differs, that notice carries the
 * server message, code and button info.
 */
package app.fingerprint;

import android.util.Base64;

import com.android.ttcjpaysdk.base.service.ICJPayFingerprintEnableCallback;

import javax.crypto.Cipher;

import org.json.JSONObject;

import app.network.JsonResponseListener;
import app.pay.enigma.EnigmaCrypto;
import app.pay.enigma.EnigmaLogger;
import app.tracking.HostInfo;
import app.util.CJPayViewUtils;
public class EnableWithoutPwdCallback implements JsonResponseListener {
    /**
     * Cipher already unlocked by a fingerprint scan; it encrypts the token, and its IV is kept for
     * later decryption.
     */
    public final Cipher cipher;
    /**
     * Storage key segment under which the token, serial number and IV are saved.
     */
    public final String key;
    public final ICJPayFingerprintEnableCallback callback;
    public final FingerprintController controller;

    public EnableWithoutPwdCallback(FingerprintController controller, Cipher cipher, String key, ICJPayFingerprintEnableCallback callback) {
        this.controller = controller;
        this.cipher = cipher;
        this.key = key;
        this.callback = callback;
    }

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
                    // Only this code leads to token storage; any other code is reported with the
                    // server's message and button info.
                    if ("CD000000".equals(response.code)) {
                        // 调用解密模块,拿到要存储的token
                        String decryptToken = EnigmaCrypto.decrypt(response.token_file_str, "指纹开通-noPwd", "token_file_str");

                        // 解密后的token信息使用|分割, 第三段为序列号
                        if (!decryptToken.isEmpty()) {
                            String[] tokenArray = decryptToken.split("\\|");
                            // A token such as a|b|c yields serial number c; fewer than three
                            // segments counts as bad data.
                            if (tokenArray.length >= 3) {
                                String serialNum = tokenArray[2];

                                // The token is stored only in encrypted form, so reading it back
                                // needs the same key and the IV saved two lines below.
                                FingerprintStorage.getInstance().saveToken(new String(Base64.encode(cipher.doFinal(decryptToken.getBytes()), Base64.NO_WRAP)), key, HostInfo.uid);
                                FingerprintStorage.getInstance().saveSerialNum(new String(Base64.encode(serialNum.getBytes(), Base64.NO_WRAP)), key, HostInfo.uid);
                                FingerprintStorage.getInstance().saveIv(new String(Base64.encode(cipher.getIV(), Base64.NO_WRAP)), key, HostInfo.uid);

                                FingerprintController.notifyEnableResult(controller, callback, true);
                            } else {
                                EnigmaLogger.INSTANCE.reportError("decrypt", "", "开通指纹-noPwd解密token数据不对");
                                FingerprintController.notifyEnableResult(controller, callback, false);
                            }
                        } else {
                            EnigmaLogger.INSTANCE.reportError("decrypt", "", "开通指纹-noPwd解密token数据为空");
                            FingerprintController.notifyEnableResult(controller, callback, false);
                        }
                    } else {

                        controller.notifyEnableResult(callback, response.msg, response.code, response.button_info.toJson());
                    }
                } else {
                    FingerprintController.notifyEnableResult(controller, callback, false);
                }

            } catch (Exception e) {
                FingerprintController.reportException(controller, "enableFingerprintWithoutPwd", e.getMessage());
                FingerprintController.notifyEnableResult(controller, callback, false);

            }
        } else {
            FingerprintController.notifyEnableResult(controller, callback, false);
        }
    }

    @Override
    public void onError(JSONObject json) {
        FingerprintController.notifyEnableResult(controller, callback, false);
    }
}
