/*
 * Click handler that dismisses the SMS verify fragment's dialog, if any, and resubmits the SMS
 * code 400 ms later through a post on the fragment's root layout.
 */
package app.sign.callbacks;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSSmsVerifyFragment;

public class RetryDelayClickListener implements View.OnClickListener {
    public final GaltaNorSSSmsVerifyFragment fragment;

    public RetryDelayClickListener(GaltaNorSSSmsVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
        fragment.rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed submit is skipped if by then the activity is gone or finishing.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    fragment.submitSmsCode();
                }
            }
        }, 400);
    }
}
