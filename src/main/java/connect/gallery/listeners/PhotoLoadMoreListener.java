/*
 * Handles the pull-up load-more gesture of a refresh layout by asking the photo activity for the
 * page after its current one.
 */
package connect.gallery.listeners;

import androidx.annotation.NonNull;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class PhotoLoadMoreListener implements OnLoadMoreListener {
    public final PhotoActivity activity;

    public PhotoLoadMoreListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The loading check keeps a second request from starting while one is pending; with
        // currentPage 3 this asks for page 4.
        if (!activity.loading) activity.requestData(activity.currentPage + 1);
    }
}
