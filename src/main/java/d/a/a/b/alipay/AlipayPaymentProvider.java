/*
 * Builds Alipay payment tasks. The handler is set up with pay way 2. createTask parses the
 * parameter string and rejects a missing URL or signature. It also rejects any pay way other than
 * 2. The new AlipayTransaction is stored as the shared controller's current task and returned
 * without being started.
 */
package d.a.a.b.alipay;

import android.app.Activity;
import android.content.Context;

import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.quasavex.assistantphone.R;

import app.pay.core.util.ResourceException;
import app.pay.core.util.UnsupportedException;
import app.pay2.PayHandler;
import app.pay2.PayParams;
import app.pay2.PayProcess;
import app.pay2.PayResultListener;
import app.pay2.PayTaskScheduler;

import org.json.JSONObject;

public class AlipayPaymentProvider extends PayHandler {
    public AlipayPaymentProvider(Context context,
                                 String action,
                                 JSONObject parsedParams,
                                 ICJPayBasisPaymentService.OnPayResultCallback callback,
                                 ICJPayBasisPaymentService.OnResultCallback payCallback) {
        // The last argument, 2, is the same value that createTask requires in parsed.payWay.
        super(context,
                action,
                parsedParams,
                callback,
                payCallback,
                2);

    }

    @Override
    public PayProcess createTask(Activity activity,
                                 String payParams,
                                 PayResultListener resultListener
    ) throws ResourceException, UnsupportedException {
        PayTaskScheduler scheduler = AlipayController.getInstance();
        String paramsJson = payParams.toString();
        PayResultListener listener = resultListener;
        // The task gets the handler's payCallback for events, while resultListener receives the
        // final result.
        ICJPayBasisPaymentService.OnPayResultCallback callback = this.payCallback;
        // The current task is cleared before validation, so a rejected request still leaves the
        // controller with no current task.
        scheduler.currentTask = null;
        PayParams parsed = PayParams.parse(paramsJson);
        String url = parsed.url;
        // Each field is null-checked before isEmpty, so a missing url or sign throws
        // ResourceException rather than NullPointerException.
        if (url == null || parsed.sign == null || url.isEmpty() || parsed.sign.isEmpty()) {
            throw new ResourceException(R.string.cj_pay_params_empty);
        }
        scheduler.currentTask = null;
        // Example: payWay 1 with a non-empty url and sign passes the check above but throws
        // UnsupportedException here.
        if (parsed.payWay != 2) {
            throw new UnsupportedException();
        }
        // The assignment stores the task on the controller and returns it in one step; execute is
        // not called here.
        return scheduler.currentTask = new AlipayTransaction(activity, parsed,
                listener,
                AlipayController.getInstance(),
                callback);
    }
}
