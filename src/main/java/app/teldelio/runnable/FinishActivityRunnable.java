/*
 * Runnable that finishes the SMS verify activity when run, skipping a null activity or one already
 * finishing, so finish is not called on it again.
 */
package app.teldelio.runnable;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.activity.CJPaySSSmsVerifyActivity;

public class FinishActivityRunnable implements Runnable {
    public final CJPaySSSmsVerifyActivity activity;

    public FinishActivityRunnable(CJPaySSSmsVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
