/*
 * Pull-to-refresh handler for the photo grid that makes the content visible and reloads from page
 * 0.
 */
package connect.gallery.listeners;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class PhotoRefreshListener implements OnRefreshListener {
    public final PhotoActivity activity;

    public PhotoRefreshListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout refresh) {
        PhotoActivity act = this.activity;
        act.showContent(true);
        // While loading is set no second request starts, so a pull during a load does not start
        // another page 0 fetch.
        if (!act.loading) {
            act.requestData(0);
        }
    }
}
