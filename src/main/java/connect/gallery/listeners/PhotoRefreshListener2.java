package connect.gallery.listeners;

import androidx.annotation.NonNull;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import d.x.a.a.a.a.f;
import d.x.a.a.a.c.e;

public class PhotoRefreshListener2 implements e {
    public final PhotoActivity activity;

    public PhotoRefreshListener2(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void i(@NonNull f refreshLayout) {
        // Skips a new page request while one is still loading, so the same next page is not
        // requested twice.
        if (!activity.loading) activity.requestData2(activity.currentPage + 1);
    }
}
