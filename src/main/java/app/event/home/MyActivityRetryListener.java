/*
 * Retry listener for a LoadingFrame that reloads the held MyActivityFragment's data by calling
 * refreshData each time the user retries.
 */
package app.event.home;

import com.quasavex.assistantphone.event.MyActivityFragment;
import com.quasavex.assistantphone.widget.LoadingFrame;

public class MyActivityRetryListener implements LoadingFrame.RetryListener {
    public final MyActivityFragment fragment;

    public MyActivityRetryListener(MyActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.refreshData();
    }
}
