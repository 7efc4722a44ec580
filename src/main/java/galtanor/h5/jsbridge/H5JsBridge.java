/*
 * Holds the activity and host page behind an H5 page and answers that page's bridge calls. Closing
 * reports the page's result through the shared GaltaNorCallBackCenter before finishing the host
 * page and the activity. The phone lookup runs as a chain: MaskedPhoneCallback receives the masked
 * number, stores it in a shared one-slot array and asks for an auth token. Its inner
 * AuthTokenCallback then replies with both values. An empty value at either step falls back to the
 * "0" reply.
 */
package galtanor.h5.jsbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayPhoneCarrierService;
import com.android.ttcjpaysdk.ttcjpayapi.OnTTCJPayAuthTokenResult;
import com.android.ttcjpaysdk.ttcjpayapi.OnTTCJPayMaskedPhoneResult;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import app.tracking.GaltaNorCallBackCenter;
import galtanor.bridge.host.HybridPageHost;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5JsBridge {
    public final Activity activity;
    public final HybridPageHost hostPage;

    public H5JsBridge(Activity activity, HybridPageHost hostPage) {
        this.activity = activity;
        this.hostPage = hostPage;
    }

    /**
     * The page's closeCallback: its result (code and fields) goes to the host as the pay result,
     * then the page closes. A code that is not a number reports 105 (failed).
     */
    public void executeCloseAndCallback(String service, String code, String data, String amount, String successDesc, String failDesc, String callbackId, String ext) {
        // Every argument is stored as given, nulls included, under its snake_case key.
        Map<String, String> info = new HashMap<>();
        info.put("service", service);
        info.put("code", code);
        info.put("data", data);
        info.put("amount", amount);
        info.put("success_desc", successDesc);
        info.put("fail_desc", failDesc);
        info.put("callback_id", callbackId);
        info.put("ext", ext);
        int resultCode;
        try {
            // For example, "0" gives 0, while "abc" or null throw NumberFormatException and give
            // 105.
            resultCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            resultCode = 105;
        }
        // The code and info are set on the singleton before notifyPayResult, and the pay result
        // goes out before the host page and activity close.
        GaltaNorCallBackCenter.getInstance().setResultCode(resultCode).setCallBackInfo(info).notifyPayResult();
        hostPage.finishPage();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Answers the page's phone lookup without a number: {"result": "0"}. */
    public void replySuccessResult(IBridgeContext bridgeContext) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bridgeContext.callback(BridgeResult.Companion.createSuccessResult(result));
    }

    /**
     * An inner class, so its replies go through the enclosing bridge's replySuccessResult.
     */
    public class MaskedPhoneCallback implements OnTTCJPayMaskedPhoneResult {
        /**
         * One-slot array shared with AuthTokenCallback, which reads the number written in
         * onResult.
         */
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
            if (!TextUtils.isEmpty(maskedPhone)) {
                // 调用获取token接口
                maskedPhoneHolder[0] = maskedPhone;
                // The number is stored before the token request so that AuthTokenCallback can read
                // it when the token arrives.
                phoneCarrierService.getAuthToken(new AuthTokenCallback(this));
            } else {
                replySuccessResult(bridgeContext);
            }

        }

        public class AuthTokenCallback implements OnTTCJPayAuthTokenResult {
            public final MaskedPhoneCallback maskedPhoneCallback;

            public AuthTokenCallback(MaskedPhoneCallback maskedPhoneCallback) {
                this.maskedPhoneCallback = maskedPhoneCallback;
            }

            @Override
            public void onResult(String token, String resultCode, String resultMessage, String extra) {
                // With a token the page gets result "1" with carrier, maskPhone and token. Without
                // one it gets the same "0" reply as for a missing number.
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
