/*
 * Runs one Alipay payment and reports how it ended. execute sends work to a cached thread pool,
 * which builds the pay string, reports a start event and calls PayTask. The pool then posts the
 * raw result string to a main-looper Handler. On the main thread, PayResultHandler calls
 * handleResult. That maps the resultStatus to 0, 1 or 2, reports a callback event merged with the
 * shared extra parameters, and passes the code to the listener. The activity is held weakly, and
 * sdkVersion is written on the worker thread and read later in handleResult.
 */
package d.a.a.b.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;

import app.tracking.GaltaNorCallBackCenter;
import app.pay.core.util.ThreadPools;
import app.pay2.PayHandler;
import app.pay2.PayParams;
import app.pay2.PayResultListener;
import app.pay2.PayTask2;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayTransaction extends PayTask2 {

    /**
     * Both execute and handleResult handle this becoming null; a null activity makes the install
     * check report 0.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Bound to the main looper, so results posted from the pool thread are handled on the main
     * thread.
     */
    public Handler handler = new PayResultHandler(this, Looper.getMainLooper());
    /**
     * Set before this payment's PayTask runs, so it holds the version recorded by an earlier
     * payment in the process, or "" on the first one.
     */
    public String sdkVersion;

    public AlipayTransaction(
            Activity activity,
            PayParams params,
            PayResultListener listener,
            AlipayController scheduler,
            ICJPayBasisPaymentService.OnPayResultCallback callback) {
        super(params, listener, scheduler, callback);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void release() {
    }

    @Override
    public void handleResult(String payResult, PayResultListener listener) {
        // 0 = success, 1 = failure, 2 = cancelled by user
        int code = 1;
        String errorCode = "";
        try {
            errorCode = extractResult(payResult,
                    "resultStatus={", "}");
        } catch (Throwable e) {
            // Ignore
        }
        // Example: "resultStatus={9000};memo={}" gives 9000 and code 0, and 6001 gives 2. Any
        // other status, such as 4000 or an empty one, keeps code 1.
        if (!TextUtils.isEmpty(errorCode)) {
            if ("6001".equals(errorCode)) {
                code = 2;
            } else if ("9000".equals(errorCode)) {
                code = 0;
            }
        }

        JSONObject eventDesc = new JSONObject();
        try {
            eventDesc.put("method", "alipay");
            eventDesc.put("error_code", errorCode);
            eventDesc.put("error_message", payResult);
            eventDesc.put("is_install", AlipayUtils.isAlipayInstalled(activityRef.get()) ? 1 : 0);
            eventDesc.put("other_sdk_version", sdkVersion);

            // Every extra key is copied as a string and overwrites any field above with the same
            // name.
            JSONObject extraParams = GaltaNorCallBackCenter.getInstance().extraParams;
            if (extraParams != null) {
                Iterator<String> keys = extraParams.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    eventDesc.put(key, extraParams.optString(key));
                }
            }

            // For 4000, the text after the response key up to its first closing brace gets a brace
            // added back. For example, {"sub_code":"A" becomes {"sub_code":"A"}. If there is no
            // closing brace, the whole result is returned and parsing falls back to an empty
            // object, so sub_code and sub_msg become "".
            if ("4000".equals(errorCode)) {
                String data = extractResult(payResult, "alipay_trade_app_pay_response\":", "}");
                // fix broken data by add closed brace: } at end
                if (!data.isEmpty()) {
                    data += "}";
                }
                JSONObject resultData;
                try {
                    resultData = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultData = new JSONObject();
                }
                eventDesc.put("sub_code", resultData.optString("sub_code"));
                eventDesc.put("sub_msg", resultData.optString("sub_msg"));
            }
        } catch (Exception e) {

        }
        // The event is reported before the listener runs.
        if (payCallback != null) {
            payCallback.onEvent("wallet_pay_callback", eventDesc.toString());
        }
        // The listener gets the mapped code with the raw status string; an empty string means no
        // status was found.
        listener.onResult(code, errorCode);
    }

    @Override
    public void execute() {
        final ThreadPools payRunnable = new ThreadPools() {
            @Override
            public void run() {
                // If the activity is already gone, an empty result is posted, which maps to
                // failure.
                if (activityRef.get() == null) {
                    // Posting "" still lets PayResultHandler finish the task with the scheduler,
                    // because only a null result is ignored there.
                    Message.obtain(handler, 0, "").sendToTarget();
                    return;
                }
                String payInfo = "";
                JSONObject eventDesc;
                try {
                    payInfo = params.url;
                    // With no url, the pay string is built from the order fields. For example,
                    // orderInfo a=1, sign S and signType RSA give a=1&sign="S"&sign_type="RSA".
                    if (TextUtils.isEmpty(payInfo)) {
                        payInfo = String.format("%s&sign=\"%s\"&sign_type=\"%s\"",
                                params.orderInfo, params.sign, params.signType
                        );
                    }
                    sdkVersion = AlipayUtils.alipayVersion;
                    eventDesc = new JSONObject();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure before the pay call posts "", which handleResult maps to
                    // failure.
                    Message.obtain(handler, 0, "").sendToTarget();
                    return;
                }
                try {
                    eventDesc.put("method", "alipay");
                    eventDesc.put("is_install", AlipayUtils.isAlipayInstalled(activityRef.get()) ? 1 : 0);
                    eventDesc.put("other_sdk_version", sdkVersion);
                } catch (Exception e) {
                    // Ignore
                }
                try {
                    if (payCallback != null) {
                        payCallback.onEvent("wallet_pay_by_sdk", eventDesc.toString());
                    }
                    String payResult = "";
                    Activity activity = activityRef.get();
                    // If the activity is gone or payInfo is empty, payResult stays "" and is still
                    // posted, which gives failure.
                    if (activity != null && !TextUtils.isEmpty(payInfo)) {
                        PayTask alipay = new PayTask(activity);
                        // Stored globally so that later transactions report it as
                        // other_sdk_version.
                        AlipayUtils.alipayVersion = alipay.getVersion();
                        // pay blocks this pool thread until the Alipay flow returns its result
                        // string.
                        payResult = alipay.pay(payInfo, true);
                    }

                    Message.obtain(handler, 0, payResult).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    Message.obtain(handler, 0, "").sendToTarget();
                    return;
                }
            }
        };
        // execute returns at once; the result arrives later through handler.
        ThreadPools.cachedPool.submit(payRunnable);
    }

    /**
     * Returns the text between the first prefix and the next suffix after it, or "" when the
     * prefix is absent. When the suffix is missing, indexOf gives -1, substring throws, and the
     * whole input is returned.
     */
    public final String extractResult(String str, String prefix, String suffix) {
        int start = str.indexOf(prefix);
        if (start < 0) {
            return "";
        }
        start += prefix.length();
        try {
            int end = str.indexOf(suffix, start);
            return str.substring(start, end);
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }

    }
}
