/*
 * Load listener that the photo screen holds as loadListener. PhotoDataCallback casts it to this
 * type and calls onFinished when a page request ends.
 */
package connect.gallery.listeners;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PhotoActivityCallback implements PhotoActivity.PhotoLoadListener {
    public final PhotoActivity activity;

    public PhotoActivityCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    public final void onFinished(boolean success) {
        SmartRefreshLayout swipeRefreshLayout = this.activity.swipeRefreshLayout;
        // Whatever the outcome, the pull-to-refresh animation ends if the layout exists.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
        }

    }
}
