// Stand-in for the pay SDK's bridge module of its H5 page: a page's ttcjpay.* call runs the SDK's bridge method of that name (TTCJPayUtils.handleDalneLioMethod) on the page's activity with the call's params; the method's map goes back to the page as data (code 1 on success, 0 "fail" otherwise).
package com.android.ttcjpaysdk.base.h5;

import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils;
import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.util.Map;

import org.json.JSONObject;

public class GaltaNorH5BridgeModule {
    @BridgeMethod("ttcjpay.abTest")
    public void abTest(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.abTest", params, context);
    }

    @BridgeMethod("ttcjpay.alog")
    public void alog(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.alog", params, context);
    }

    @BridgeMethod("ttcjpay.authAlipay")
    public void authAlipay(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.authAlipay", params, context);
    }

    @BridgeMethod("ttcjpay.chooseMedia")
    public void chooseMedia(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.chooseMedia", params, context);
    }

    @BridgeMethod("ttcjpay.closeCallback")
    public void closeCallback(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.closeCallback", params, context);
    }

    @BridgeMethod("ttcjpay.encrypt")
    public void encrypt(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.encrypt", params, context);
    }

    @BridgeMethod("ttcjpay.faceVerification")
    public void faceVerification(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.faceVerification", params, context);
    }

    @BridgeMethod("ttcjpay.goSettings")
    public void goSettings(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.goSettings", params, context);
    }

    @BridgeMethod("ttcjpay.isAppInstalled")
    public void isAppInstalled(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.isAppInstalled", params, context);
    }

    @BridgeMethod("ttcjpay.ocr")
    public void ocr(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.ocr", params, context);
    }

    @BridgeMethod("ttcjpay.openAppByScheme")
    public void openAppByScheme(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.openAppByScheme", params, context);
    }

    @BridgeMethod("ttcjpay.getPhoneInfo")
    public void getPhoneInfo(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.getPhoneInfo", params, context);
    }

    @BridgeMethod("ttcjpay.sendDeviceInfo")
    public void sendDeviceInfo(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.sendDeviceInfo", params, context);
    }

    @BridgeMethod("ttcjpay.getSettings")
    public void getSettings(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.getSettings", params, context);
    }

    @BridgeMethod("ttcjpay.signAlipay")
    public void signAlipay(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.signAlipay", params, context);
    }

    @BridgeMethod("ttcjpay.switchBioPaymentState")
    public void switchBioPaymentState(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.switchBioPaymentState", params, context);
    }

    @BridgeMethod("ttcjpay.ttpay")
    public void ttpay(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.ttpay", params, context);
    }

    @BridgeMethod("ttcjpay.uploadMedia")
    public void uploadMedia(@BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        call("ttcjpay.uploadMedia", params, context);
    }

    private void call(String method, JSONObject params, final IBridgeContext context) {
        TTCJPayUtils.getInstance().handleDalneLioMethod(context.getActivity(), method, params, new ICJPayXBridgeCallback() {
            @Override
            public void success(Map<String, Object> ret) {
                context.callback(BridgeResult.createSuccessResult(new JSONObject(ret)));
            }

            @Override
            public void fail(Map<String, Object> ret) {
                context.callback(BridgeResult.createErrorResult("fail", new JSONObject(ret)));
            }
        });
    }
}
