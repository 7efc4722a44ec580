// Stand-in for the pay SDK's entry for the host app: takes the host's ids, observer and openers, opens the cashier for an order (also a page's ttpay order, as the default pay entry), runs a page's face check on the device's liveness engine (stubs/device/facelive) unless the host hands in its own, and hands a page's pay bridge call to the SDK's bridge method of that name.
package com.android.ttcjpaysdk.ttcjpayapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import app.pay.cashdesk.integrated.counter.data.ShareData;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.bean.H5SchemeParamBuilder;

import app.bridge.payment.PaymentBridgeMethod;
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod;

public class TTCJPayUtils {
    /** The integrated counter's page, started by name. */
    public static final String COUNTER_ACTIVITY = "com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity";
    private static final TTCJPayUtils INSTANCE = new TTCJPayUtils();

    private Map<String, String> riskInfoParams = new HashMap<>();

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

    public TTCJPayUtils setContext(Context context) {
        HostInfo.context = context;
        HostInfo.applicationContext = context == null ? null : context.getApplicationContext();
        return this;
    }

    public TTCJPayUtils setAid(String aid) {
        HostInfo.aid = aid;
        return this;
    }

    public TTCJPayUtils setDid(String did) {
        HostInfo.did = did;
        HostInfo.deviceId = did;
        return this;
    }

    public TTCJPayUtils setRiskInfoParams(Map<String, String> params) {
        riskInfoParams = params == null ? new HashMap<>() : params;
        return this;
    }

    /** The host's login cookies, sent with the cashier's requests. */
    public TTCJPayUtils setLoginToken(Map<String, String> cookies) {
        HostInfo.cookies = cookies;
        return this;
    }

    private TTCJPayMonitor monitor;

    public TTCJPayUtils setMonitor(TTCJPayMonitor monitor) {
        this.monitor = monitor;
        return this;
    }

    public TTCJPayMonitor getMonitor() {
        return monitor;
    }

    private volatile boolean initialized;

    /** Finishes the set-up: the pay SDK is ready once the app has handed in its context and ids. */
    public void init() {
        initialized = true;
        // A page's ttpay order opens this cashier unless the host hands in its own pay entry.
        if (GaltaNorCallBackCenter.getInstance().generalPay == null) {
            GaltaNorCallBackCenter.getInstance().generalPay = (activity, sdkInfo, service, subWay, referer, ext, from, hostInfo, callback) -> {
                setContext(activity);
                pay(sdkInfo, service, subWay, referer, ext, callback::onResult);
            };
        }
        // A page's face check runs the device's liveness engine unless the host hands in its own.
        if (GaltaNorCallBackCenter.getInstance().faceLive == null) {
            GaltaNorCallBackCenter.getInstance().faceLive = new device.facelive.FaceLiveEngine();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public TTCJPayUtils setObserver(TTCJPayObserver observer) {
        GaltaNorCallBackCenter.getInstance().callback = observer;
        return this;
    }

    public TTCJPayUtils setOpenSchemeWithContextCallback(TTCJPayOpenSchemeWithContextInterface opener) {
        GaltaNorCallBackCenter.getInstance().activitySchemeOpener = opener;
        return this;
    }

    /** Opens a pay page given by its scheme URL (through the H5 service when one is registered). */
    public void openH5ByScheme(String url) {
        ICJPayH5Service service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (service != null) {
            service.startH5ByScheme(new H5SchemeParamBuilder().setContext(HostInfo.context).setUrl(url));
        }
    }

    /**
     * Opens the cashier for the order in sdkInfo (JSON: merchant_id, app_id, trade_no, ...); the
     * result goes to callback and the observer. A malformed order is answered at once with code
     * 112 (parameter error).
     */
    public void pay(String sdkInfo, int service, String subWay, String referer, String ext, IH5PayCallback callback) {
        Map<String, String> order = new HashMap<>();
        try {
            JSONObject json = new JSONObject(sdkInfo == null ? "" : sdkInfo);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                order.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onResult(112, "sdk_info is not JSON");
            }
            return;
        }
        HostInfo hostInfo = new HostInfo();
        hostInfo.merchantId = order.get("merchant_id");
        hostInfo.appId = order.get("app_id");
        hostInfo.setRequestParams(order);
        hostInfo.setRiskInfoParams(riskInfoParams);
        ShareData.clear();
        ShareData.hostInfo = hostInfo;
        ShareData.context = HostInfo.context;
        GaltaNorCallBackCenter.getInstance().h5PayCallback = callback;
        Context context = HostInfo.context;
        if (context == null) {
            GaltaNorCallBackCenter.getInstance().notifyStatus(112);
            return;
        }
        Intent intent = new Intent().setComponent(new ComponentName(context, COUNTER_ACTIVITY));
        intent.putExtra("service", service);
        intent.putExtra("sub_way", subWay);
        intent.putExtra("referer", referer);
        intent.putExtra("ext", ext);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Drops what the last payment left behind. */
    public void releaseAllFromSubProcess() {
        ShareData.clear();
        GaltaNorCallBackCenter.getInstance().payResult = null;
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
