/*
 * Drives one payment: it resolves the Activity, asks a subclass to build a PayProcess from the
 * JSON parameters, and starts it. It then turns outcomes into calls on the pay callback plus a
 * JSON result for the result callback. Results from the running task come back through the
 * PayResultListener built in startPay. Startup failures arrive as three checked exceptions and are
 * mapped to messages and codes. When a live context and a pay callback exist, these failures are
 * also reported to PayResultTracker.
 */
package app.pay2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.quasavex.assistantphone.R;

import app.pay.core.util.NotInstalledException;
import app.pay.core.util.PayResultTracker;
import app.pay.core.util.ResourceException;
import app.pay.core.util.UnsupportedException;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class PayHandler {
    /**
     * Held weakly so the handler does not keep the screen alive; once the reference is cleared,
     * startPay does nothing.
     */
    public WeakReference<Context> contextRef;
    public PayResultListener resultListener;
    public String tag;
    public JSONObject payParams;
    public ICJPayBasisPaymentService.OnPayResultCallback payCallback;
    public ICJPayBasisPaymentService.OnResultCallback resultCallback;
    public int payType;
    public String payChannel;

    public PayHandler(Context context, String tag, JSONObject params,
               ICJPayBasisPaymentService.OnPayResultCallback callback,
               ICJPayBasisPaymentService.OnResultCallback resultCallback,
               int payType) {
        this.contextRef = new WeakReference<>(context);
        this.tag = tag;
        this.payParams = params;
        this.payCallback = callback;
        this.resultCallback = resultCallback;
        this.payType = payType;

        // 1: wxpay, 2: alipay, 3: cmbpay; any other type leaves the channel unset
        if (payType == 2) {
            payChannel = "alipay";
        } else if (payType == 3) {
            payChannel = "cmbpay";
        } else if (payType == 1) {
            payChannel = "wxpay";
        }
    }

    /**
     * Builds a JSON object with code and, only when non-empty, msg and raw_code; for example, code
     * 0 with an empty msg and raw code X gives {"code":0,"raw_code":"X"}. Errors thrown while
     * building the object or by the callback are printed and swallowed.
     */
    public final void notifyResult(int code, String msg, String rawCode) {
        if (resultCallback != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", code);
                if (!TextUtils.isEmpty(msg)) {
                    jsonObject.put("msg", msg);
                }
                if (!TextUtils.isEmpty(rawCode)) {
                    jsonObject.put("raw_code", rawCode);
                }
                resultCallback.onResult(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract PayProcess createTask(Activity context, String json, PayResultListener listener)
            throws NotInstalledException, UnsupportedException, ResourceException;

    public void startPay() {
        // Only a still-live Activity can host the payment; a plain Context or a cleared reference
        // ends the call silently, with no callback fired.
        Activity context = contextRef != null && contextRef.get() != null
                && contextRef.get() instanceof Activity
                ? (Activity) contextRef.get() : null;
        if (context == null) {
            return;
        }

        // Missing parameters are reported as a params error to the pay callback and the tracker,
        // but no notifyResult is sent.
        if (payParams == null) {
            if (payCallback != null) {
                if (contextRef != null && contextRef.get() != null) {
                    String paramsError = contextRef.get().getResources()
                            .getString(R.string.cj_pay_params_error);
                    payCallback.onShowErrorInfo(contextRef.get(), paramsError);
                    PayResultTracker.reportPayFailure(payChannel, paramsError);
                    PayResultTracker.reportPayResult(payChannel, paramsError, payCallback);
                }
            }
            return;
        }

        try {
            // The listener is stored in a field and passed to createTask so the task can report
            // back after it has started.
            resultListener = new PayResultListener() {

                @Override
                public void onResult(int err_code, String result_code) {
                    // Codes 0, 1 and 2 map to onSuccess(0), onFailure(102) and onCancel(104), each
                    // followed by notifyResult with the same code; any other code is ignored.
                    switch (err_code) {
                        case 0: {
                            if (payCallback != null) {
                                payCallback.onSuccess(0);
                            }
                            notifyResult(0, "", result_code);
                            break;
                        }
                        case 1:
                            if (payCallback != null) {
                                payCallback.onFailure(102);
                            }
                            notifyResult(1, "", result_code);
                            break;
                        case 2:
                            if (payCallback != null) {
                                payCallback.onCancel(104);
                            }
                            notifyResult(2, "", result_code);
                            break;
                    }
                }
            };

            // A null task means nothing is started and no callback fires.
            PayProcess task = createTask(context, payParams.toString(), resultListener);
            if (task != null) {
                task.start();
                // Pay type 3 additionally shows an entry toast, but only after the task has
                // started without throwing.
                if (payCallback != null && payType == 3) {
                    payCallback.onDisplayCMBEnterToast(context.getApplicationContext(),
                            contextRef.get().getResources().getString(R.string.cj_pay_enter_info));
                }
            }
        } catch (NotInstalledException e) {
            // The message, notifyResult with code 3 and the tracker reports all require a live
            // context and a pay callback; otherwise only the stack trace is printed.
            if (contextRef != null && contextRef.get() != null && payCallback != null) {
                String errorTips = contextRef.get().getResources()
                        .getString(R.string.cj_pay_wx_not_installed);
                payCallback.onShowErrorInfo(contextRef.get(), errorTips);
                notifyResult(3, errorTips, "");
                PayResultTracker.reportPayResult(payChannel, errorTips, payCallback);
                PayResultTracker.reportPayFailure(payChannel, errorTips);
            }
            e.printStackTrace();
        } catch (UnsupportedException e) {
            // Handled the same way as the not-installed case, with its own message and code 4.
            if (contextRef != null && contextRef.get() != null && payCallback != null) {
                String errorTips = contextRef.get().getResources()
                        .getString(R.string.cj_pay_wx_unsupport);
                payCallback.onShowErrorInfo(contextRef.get(), errorTips);
                notifyResult(4, errorTips, "");
                PayResultTracker.reportPayResult(payChannel, errorTips, payCallback);
                PayResultTracker.reportPayFailure(payChannel, errorTips);
            }
            e.printStackTrace();
        } catch (ResourceException e) {
            // Also reached when PayTask2.start rejects the params; a non-positive id shows
            // nothing, and unlike the two cases above no notifyResult is sent.
            if (e.getErrResId() > 0) {
                if (contextRef != null && contextRef.get() != null && payCallback != null) {
                    String errorTips = contextRef.get().getResources()
                            .getString(e.getErrResId());
                    payCallback.onShowErrorInfo(contextRef.get(), errorTips);
                    PayResultTracker.reportPayResult(payChannel, errorTips, payCallback);
                    PayResultTracker.reportPayFailure(payChannel, errorTips);
                }
            }
        }
    }
}
