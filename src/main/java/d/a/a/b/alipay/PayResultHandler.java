/*
 * Handles the result string posted by AlipayTransaction on the main looper. It passes the string
 * to handleResult when a listener is set, then tells the scheduler that the task finished.
 */
package d.a.a.b.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PayResultHandler extends Handler {

    public final AlipayTransaction payment;

    public PayResultHandler(AlipayTransaction payment, Looper looper) {
        super(looper);
        this.payment = payment;
    }

    @Override
    public void handleMessage(Message msg) {
        String payResult = (String) msg.obj;
        // A null obj is ignored entirely, so the task then stays current in the scheduler.
        if (payResult != null) {
            if (payment.listener != null) {
                payment.handleResult(payResult, payment.listener);
            }
            // Runs even without a listener, so the controller still clears its current task.
            payment.scheduler.onTaskFinished(payment);
        }
    }
}
