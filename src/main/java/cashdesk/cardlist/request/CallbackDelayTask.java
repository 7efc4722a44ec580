/*
 * Delayed task that reports the result "1" to the callback, unless the activity is finishing or no
 * callback was given; PreTradeRequestCallback posts it 400 ms after each response.
 */
package cashdesk.cardlist.request;

import android.app.Activity;

import com.android.ttcjpaysdk.base.service.ICJPayServiceCallBack;

public final class CallbackDelayTask implements Runnable {
    public final Activity activity;
    public final ICJPayServiceCallBack callBack;

    public CallbackDelayTask(Activity activity, ICJPayServiceCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.activity.isFinishing() && this.callBack != null) {
            this.callBack.onResult("1");
        }
    }
}
