/*
 * Holds a post's cover image URI and the add, delete and change controls bound after inflation. It
 * reports the cover as a remote URL only when its string starts with "http". It sizes the view
 * either from a default dimension or at a 16:9 ratio of its measured width.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quasavex.assistantphone.R;

import app.view.base.forum.helper.PostCoverUpdateTask;

public class PostCoverView extends RelativeLayout {

    public Uri coverUri = null;

    public RelativeLayout addCoverView = null;
    public Button deleteButton;

    public Button changeButton;

    public PostCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverUri(Uri uri) {
        this.coverUri = uri;
        // View.post queues the update task on the UI thread's message queue, so it runs after the
        // current frame's work rather than right away.
        post(new PostCoverUpdateTask(this,uri));
    }

    public Button getChangeButton() {
        return changeButton;
    }

    public String getCoverImageUrl() {
        if (coverUri == null) {
            return "";
        }
        String uriString = coverUri.toString();
        if (!uriString.startsWith("http")) {
            return "";
        } else {
            return uriString;
        }
    }

    public Button getDeleteButton() {
        return deleteButton;
    }

    public int getTargetHeight() {
        // A null URI and an empty URI string both fall back to the default height.
        if (coverUri == null || TextUtils.isEmpty(coverUri.toString())) {
            return getResources().getDimensionPixelSize(R.dimen.post_cover_view_default_height);
        } else {
            // a set cover is shown at 16:9
            int width = getMeasuredWidth();
            // Example: a measured width of 1080 gives 1080·9/16 = 607.5, which truncates to 607.
            // Before the first measure pass the width is 0, so this returns 0.
            return (int) (width * 9f / 16);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        addCoverView = findViewById(R.id.post_add_cover_view);
        deleteButton = findViewById(R.id.cover_delete);
        changeButton = findViewById(R.id.cover_change);
    }
}
