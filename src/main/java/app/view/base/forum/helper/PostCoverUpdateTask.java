package app.view.base.forum.helper;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quasavex.assistant.forum.widget.PostCoverView;

/**
 * Applies a new cover to the cover picker once it is measured: the picker takes its target height
 * (16:9 of its width with a cover, the default without), and the add prompt gives way to the
 * change and delete buttons while a cover is set.
 */
public class PostCoverUpdateTask implements Runnable {
    public final PostCoverView view;
    public final Uri uri;

    public PostCoverUpdateTask(PostCoverView view, Uri uri) {
        this.view = view;
        this.uri = uri;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = view.getTargetHeight();
            view.setLayoutParams(params);
        }
        boolean hasCover = uri != null && !TextUtils.isEmpty(uri.toString());
        if (view.addCoverView != null) {
            view.addCoverView.setVisibility(hasCover ? View.GONE : View.VISIBLE);
        }
        if (view.deleteButton != null) {
            view.deleteButton.setVisibility(hasCover ? View.VISIBLE : View.GONE);
        }
        if (view.changeButton != null) {
            view.changeButton.setVisibility(hasCover ? View.VISIBLE : View.GONE);
        }
    }
}
