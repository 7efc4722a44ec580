/*
 * Stores the preview activity for a ShareManager video record callback; this class declares no
 * callback methods of its own.
 */
package app.connect.video;

import app.share.ShareManager;

import com.quasavex.assistantphone.connect.activity.video.VideoPreviewActivity;

public final class VideoPreviewCallback implements ShareManager.VideoRecordCallback {

    public final VideoPreviewActivity activity;

    public VideoPreviewCallback(VideoPreviewActivity activity) {
        this.activity = activity;
    }

}
