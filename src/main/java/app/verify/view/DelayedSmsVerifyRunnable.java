/*
 * Delivers a deferred verification failure to an SMS verification fragment. It passes the enabled
 * flag, text and checked flag captured at construction into onVerifyFailed.
 */
package app.verify.view;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifySmsFragment;

public class DelayedSmsVerifyRunnable implements Runnable {
    public final VerifySmsFragment fragment;
    public final boolean enabled;
    public final String text;
    public final boolean checked;

    public DelayedSmsVerifyRunnable(VerifySmsFragment fragment, boolean enabled, String text, boolean checked) {
        this.fragment = fragment;
        this.enabled = enabled;
        this.text = text;
        this.checked = checked;
    }

    @Override
    public void run() {

        // Skipped when the fragment has lost its activity or the activity is finishing, so no UI
        // is touched after teardown.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        fragment.onVerifyFailed(enabled, text, checked);
    }
}
