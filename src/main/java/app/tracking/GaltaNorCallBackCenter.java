package app.tracking;

import android.app.Activity;

import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay;
import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback;
import com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayPhoneCarrierService;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayDoFaceLive;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayObserver;



import com.android.ttcjpaysdk.ttcjpayapi.ICustomActionListener;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayOpenSchemeInterface;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayOpenSchemeWithContextInterface;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import java.util.Map;




import d.a.a.b.contract.ViewProvider;

import org.json.JSONObject;

/**
 * Where the cashier hands what it reports to the host app: its events go to the app's event log.
 */
public final class GaltaNorCallBackCenter {
    private static final GaltaNorCallBackCenter INSTANCE = new GaltaNorCallBackCenter();

    /** The host's observer of pay results (TTCJPayUtils.setObserver). */
    public TTCJPayObserver callback;
    /** The callback of the payment started now from a web page, told once. */
    public IH5PayCallback h5PayCallback;
    /** The result of the payment on the way: its code and extra information. */
    public TTCJPayResult payResult;
    /** The host's dialog that blocks the page while the cashier times out; null while the host gave none. */
    public com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayBlockDialog blockDialog;

    /** The host's pay entry for orders a pay page hands on; null while the host gave none. */
    public IGeneralPay generalPay;
    /** The host's carrier service for the phone number; null while the host gave none. */
    public ITTCJPayPhoneCarrierService phoneCarrierService;
    /** The host's face liveness check; null while the host gave none. */
    public TTCJPayDoFaceLive faceLive;



    public ICustomActionListener customActionListener;
    public ViewProvider viewProvider;
    /** Fields every pay event of the host carries. */
    public JSONObject extraParams;
    public String outerAppId;
    /** Hears the outer pay page's result (JSON: code, msg, extra) for the app that opened it. */
    public OuterPayCallback outerPayCallback;

    public interface OuterPayCallback {
        void onPayResult(String result);
    }
    /** The host's openers of scheme URLs (from a page, or from anywhere). */
    public TTCJPayOpenSchemeWithContextInterface activitySchemeOpener;
    public TTCJPayOpenSchemeInterface appSchemeOpener;

    private GaltaNorCallBackCenter() {
    }

    public static GaltaNorCallBackCenter getInstance() {
        return INSTANCE;
    }

    /** Logs event with params in the app's event log; dropped while no log is registered. */
    public void onEvent(String event, JSONObject params) {
        IBdtrackerService tracker = ServiceManager.getService(IBdtrackerService.class);
        if (tracker != null) {
            tracker.onEventV3(event, params);
        }
    }

    /** One event whose parameters are the keys of all the given objects (later ones win). */
    public void onEvent(String event, JSONObject... params) {
        JSONObject merged = new JSONObject();
        for (JSONObject part : params) {
            java.util.Iterator<String> keys = part == null ? null : part.keys();
            while (keys != null && keys.hasNext()) {
                String key = keys.next();
                try {
                    merged.put(key, part.opt(key));
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        onEvent(event, merged);
    }

    /** Same as onEvent. */
    public void reportEvent(String event, JSONObject params) {
        onEvent(event, params);
    }

    /** Same as onEvent. */
    public void sendEvent(String event, JSONObject params) {
        onEvent(event, params);
    }

    /** A monitor event: its category, metric and extra fields go to the event log as one entry. */
    public void reportEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject params = new JSONObject();
        for (JSONObject part : new JSONObject[] {category, metric, extra}) {
            java.util.Iterator<String> keys = part == null ? null : part.keys();
            while (keys != null && keys.hasNext()) {
                String key = keys.next();
                try {
                    params.put(key, part.opt(key));
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        onEvent(event, params);
    }

    /** Records the result code of the payment on the way (its extra information is kept). */
    public GaltaNorCallBackCenter setResultCode(int code) {
        if (payResult == null) {
            payResult = new TTCJPayResult();
        }
        payResult.setCode(code);
        return this;
    }

    public GaltaNorCallBackCenter setCallBackInfo(Map<String, String> callBackInfo) {
        if (payResult == null) {
            payResult = new TTCJPayResult();
        }
        payResult.setCallBackInfo(callBackInfo);
        return this;
    }

    /** Records the result code and tells the host now. */
    public void notifyStatus(int code) {
        setResultCode(code);
        notifyPayResult();
    }

    /**
     * Tells the host the recorded result (its observer, and the web page that started the payment)
     * and clears it; nothing when no result was recorded.
     */
    public void notifyPayResult() {
        TTCJPayResult result = payResult;
        if (result == null) {
            return;
        }
        payResult = null;
        if (callback != null) {
            callback.onPayCallback(result);
        }
        IH5PayCallback h5 = h5PayCallback;
        h5PayCallback = null;
        if (h5 != null) {
            String message = result.getCallBackInfo().get("msg");
            h5.onResult(result.getCode(), message == null ? "" : message);
        }
    }

    /** Starts the host's face check with params; without one the callback gets errorCode -1 at once. */
    public void startSybeRo(Activity activity, Map<String, String> params, TTCJPayDoFaceLive.TTCJPaySybeRoCallback callback) {
        if (faceLive != null) {
            faceLive.doFaceLive(activity, params, callback);
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("errorCode", -1).put("errorMsg", "face check unavailable");
        } catch (org.json.JSONException ignored) {
        }
        callback.onResult(result);
    }

    /** Forgets the payment a page started, once its result went back. */
    public void release() {
        payResult = null;
        h5PayCallback = null;
    }



    /** Logs event with the common params and the event's own params on top of them. */
    public void onEventWithParams(String event, JSONObject params, JSONObject eventParams) {
        onEvent(event, params, eventParams);
    }

    /** The pay events' log: this center (its onEvent). */
    public static GaltaNorCallBackCenter getEventManager() {
        return INSTANCE;
    }

    public void track(String event, JSONObject params) {
        onEvent(event, params);
    }

    public void recordEvent(String event, JSONObject params) {
        onEvent(event, params);
    }
}
