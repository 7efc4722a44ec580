/*
 * When the newest-activity list stops scrolling, asks the fragment to report its visible events.
 * Nothing is reported while the fragment's user-visible hint is false or while the list is still
 * dragging or settling. The visibility check runs first, so a hidden page never reaches the state
 * test.
 */
package app.event.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistantphone.event.NewestActivityFragment;

public class NewestActivityScrollListener extends RecyclerView.OnScrollListener {
    public final NewestActivityFragment fragment;

    public NewestActivityScrollListener(NewestActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(!fragment.getUserVisibleHint()){ // only report while this page is visible
            return;
        }
        /*newState 0 - SCROLL_STATE_IDLE   1 - SCROLL_STATE_DRAGGING  2 - SCROLL_STATE_SETTLING*/
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        fragment.reportVisibleEvents();
    }
}
