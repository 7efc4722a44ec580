/*
 * Base payment task that checks the parsed PayParams before handing off to a subclass's execute,
 * and reports each end to the scheduler.
 */
package app.pay2;

import android.text.TextUtils;

import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.quasavex.assistantphone.R;

import app.pay.core.util.ResourceException;

public abstract class PayTask2 implements PayProcess {

    public PayParams params;
    public PayResultListener listener;
    public PayTaskScheduler scheduler;
    public ICJPayBasisPaymentService.OnPayResultCallback payCallback;
    public long startTime;

    public PayTask2(PayParams params,
             PayResultListener listener,
             PayTaskScheduler scheduler,
             ICJPayBasisPaymentService.OnPayResultCallback payCallback) {
        this.params = params;
        this.listener = listener;
        this.scheduler = scheduler;
        this.payCallback = payCallback;
    }

    public abstract void handleResult(String result, PayResultListener listener);

    @Override
    public final void onResult(String result) {
        if (listener != null) {
            handleResult(result, listener);
        }
        scheduler.onTaskFinished(this);
    }

    public abstract void execute() throws ResourceException;

    @Override
    public final void start() throws ResourceException {
        startTime = System.currentTimeMillis();
        // Any ResourceException, whether from the missing-sign check or from execute, first
        // notifies the scheduler and is then rethrown so PayHandler can show its message.
        try {
            // A null params or an empty sign, as parse leaves when sdk_info lacks a sign, counts
            // as bad input.
            boolean legal = params != null && !TextUtils.isEmpty(params.sign);
            if (legal) {
                execute();
            } else {
                throw new ResourceException(R.string.cj_pay_params_error);
            }
        } catch (ResourceException e) {
            scheduler.onTaskFinished(this);
            throw e;
        }
    }
}
