// Stand-in for the alliance SDK's signature check: data the alliance server hands out (partner components,
// compose data, pass-through seeds) carries its SHA256withRSA signature (Base64); the server's public key
// (X.509, Base64) is read once from the server's key endpoint. Without the key nothing verifies.
package com.bytedance.alliance.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.alliance.core.ApiConstants;
import com.bytedance.alliance.support.AllianceSupport;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class SignUtil {
    private static volatile PublicKey sServerKey;

    private static PublicKey serverKey() {
        if (sServerKey == null) {
            try {
                String key = AllianceSupport.getSupport().getBasicConfigService().getNetwork()
                        .get(ApiConstants.buildUrl("/cloudpush/alliance/sign_key/"));
                if (!TextUtils.isEmpty(key)) {
                    sServerKey = KeyFactory.getInstance("RSA")
                            .generatePublic(new X509EncodedKeySpec(Base64.decode(key.trim(), Base64.DEFAULT)));
                }
            } catch (Throwable e) {
                android.util.Log.e("BDAlliance", "no alliance sign key", e);
            }
        }
        return sServerKey;
    }

    public static boolean verifySign(String content, String sign) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign)) {
            return false;
        }
        PublicKey key = serverKey();
        if (key == null) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Throwable e) {
            return false;
        }
    }
}
