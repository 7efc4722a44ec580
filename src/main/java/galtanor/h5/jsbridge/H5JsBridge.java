package galtanor.h5.jsbridge;

import android.text.TextUtils;

import com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayPhoneCarrierService;
import com.android.ttcjpaysdk.ttcjpayapi.OnTTCJPayAuthTokenResult;
import com.android.ttcjpaysdk.ttcjpayapi.OnTTCJPayMaskedPhoneResult;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import org.json.JSONException;
import org.json.JSONObject;

public class H5JsBridge {

    /**
     * First step of carrier phone lookup: obtain the masked number, then request an auth token.
     */
    public class MaskedPhoneCallback implements OnTTCJPayMaskedPhoneResult {
        public final String[] maskedPhoneHolder;
        public final ITTCJPayPhoneCarrierService phoneCarrierService;
        public final IBridgeContext bridgeContext;
        public final String carrier;

        public MaskedPhoneCallback(String[] maskedPhoneHolder, ITTCJPayPhoneCarrierService phoneCarrierService, IBridgeContext bridgeContext, String carrier) {
            this.maskedPhoneHolder = maskedPhoneHolder;
            this.phoneCarrierService = phoneCarrierService;
            this.bridgeContext = bridgeContext;
            this.carrier = carrier;
        }

        @Override
        public void onResult(String maskedPhone, String resultCode, String resultMessage) {
            // An empty masked number ends the flow with the plain success reply from
            // replySuccessResult.
            if (!TextUtils.isEmpty(maskedPhone)) {
                // 调用获取token接口
                maskedPhoneHolder[0] = maskedPhone;
                phoneCarrierService.getAuthToken(new AuthTokenCallback(this));
            } else {
                replySuccessResult(bridgeContext);
            }

        }

        /**
         * Second step: combines carrier, masked phone and token into a single reply.
         */
        public class AuthTokenCallback implements OnTTCJPayAuthTokenResult {
            public final MaskedPhoneCallback maskedPhoneCallback;

            public AuthTokenCallback(MaskedPhoneCallback maskedPhoneCallback) {
                this.maskedPhoneCallback = maskedPhoneCallback;
            }

            @Override
            public void onResult(String token, String resultCode, String resultMessage, String extra) {
                // Only a non-empty token produces result "1"; otherwise the same fallback reply as
                // the first step is sent.
                if (!TextUtils.isEmpty(token)) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("result", "1");
                        result.put("carrier", maskedPhoneCallback.carrier);
                        result.put("maskPhone", maskedPhoneCallback.maskedPhoneHolder[0]);
                        result.put("token", token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    maskedPhoneCallback.bridgeContext.callback(BridgeResult.Companion.createSuccessResult(result));
                } else {
                    replySuccessResult(maskedPhoneCallback.bridgeContext);
                }

            }
        }
    }
}
