/*
 * Leaves the four-elements page: it logs the back press, clears input focus, then finishes the
 * activity 300 ms later from a task posted on rootView.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

public class ExitClickListener implements View.OnClickListener {
    private final GaltaNorFourElementsSafeActivity activity;

    public ExitClickListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getLogger().logBackPressed();
        GaltaNorFourElementsSafeActivity.clearAllInputFocus(activity);
        activity.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task checks isFinishing, so finish is not called again if the
                // activity was already finishing during the delay.
                if (activity.isFinishing()) {
                    return;
                }
                activity.finish();
            }
        }, 300L);
    }


}
