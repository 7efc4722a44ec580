/*
 * Asks the fragment to report its visible events each time the list comes to rest, so dragging and
 * settling never trigger a report.
 */
package app.event.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistantphone.event.MyActivityFragment;

public class MyActivityScrollListener extends RecyclerView.OnScrollListener {
    public final MyActivityFragment fragment;

    public MyActivityScrollListener(MyActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        /*newState 0 - SCROLL_STATE_IDLE   1 - SCROLL_STATE_DRAGGING  2 - SCROLL_STATE_SETTLING*/
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        fragment.reportVisibleEvents();
    }
}
