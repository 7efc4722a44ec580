/*
 * Reloads the newest-activity fragment's data whenever its loading frame's retry action fires.
 */
package app.event.home;

import com.quasavex.assistantphone.event.NewestActivityFragment;
import com.quasavex.assistantphone.widget.LoadingFrame;

public class NewestActivityRetryListener implements LoadingFrame.RetryListener {
    public final NewestActivityFragment fragment;

    public NewestActivityRetryListener(NewestActivityFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRetry() {
        fragment.refreshData();
    }
}
