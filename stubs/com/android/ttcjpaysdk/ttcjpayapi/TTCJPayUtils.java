// Stand-in for the pay SDK's entry point: hands a page's pay bridge call to the SDK's bridge method of that name (billing itself is the host's IGeneralPay).
package com.android.ttcjpaysdk.ttcjpayapi;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

import app.bridge.payment.PaymentBridgeMethod;
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod;

public class TTCJPayUtils {
    private static final TTCJPayUtils INSTANCE = new TTCJPayUtils();

    /** The SDK's pay bridge methods, as its annotation processor lists the @XBridgeMethod classes. */
    private static final String[] BRIDGE_METHODS = {
        "galtanor.bridge.methods.AbTestMethod",
        "galtanor.bridge.methods.AlogMethod",
        "galtanor.bridge.methods.AuthAlipayMethod",
        "galtanor.bridge.methods.ChooseMediaMethod",
        "galtanor.bridge.methods.CloseCallbackMethod",
        "galtanor.bridge.methods.EncryptMethod",
        "galtanor.bridge.methods.FaceVerifyMethod",
        "galtanor.bridge.methods.GoSettingsMethod",
        "galtanor.bridge.methods.IsAppInstalledMethod",
        "galtanor.bridge.methods.OcrBridgeMethod",
        "galtanor.bridge.methods.OpenAppBridgeMethod",
        "galtanor.bridge.methods.PhoneInfoMethod",
        "galtanor.bridge.methods.SendDeviceInfoBridgeMethod",
        "galtanor.bridge.methods.SettingsMethod",
        "galtanor.bridge.methods.SignAlipayBridgeMethod",
        "galtanor.bridge.methods.SwitchBioPaymentStateMethod",
        "galtanor.bridge.methods.TtPayBridgeMethod",
        "galtanor.bridge.methods.UploadMediaBridgeMethod",
    };

    public static TTCJPayUtils getInstance() {
        return INSTANCE;
    }

    /** Runs the SDK's bridge method named method; an unknown name fails with "method not found". */
    public void handleDalneLioMethod(Context context, String method, JSONObject params, ICJPayXBridgeCallback callback) {
        for (String className : BRIDGE_METHODS) {
            try {
                Class<?> cls = Class.forName(className);
                XBridgeMethod annotation = cls.getAnnotation(XBridgeMethod.class);
                if (annotation != null && annotation.name().equals(method)) {
                    ((PaymentBridgeMethod) cls.getDeclaredConstructor().newInstance()).invokeHost(context, params, callback);
                    return;
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        Map<String, Object> ret = new HashMap<>();
        ret.put("method", method);
        ret.put("msg", "method not found");
        callback.fail(ret);
    }
}
