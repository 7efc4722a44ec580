/*
 * Receives the result of installing the edit assets. On success the returned string becomes the
 * activity's musicPath and addTrackAndPrepare is called; on failure the error is only logged,
 * leaving musicPath unchanged and preparing nothing.
 */
package app.connect.video;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;
import com.quasavex.assistantphone.connect.ve.AssetsReplicator;

public class VideoEditAssetsCallback implements AssetsReplicator.Callback {

    public final VideoEditActivity activity;

    public VideoEditAssetsCallback(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.musicPath = result;
        activity.addTrackAndPrepare();
    }

    @Override
    public void onFailure(String error) {
        Logger.e(VideoEditActivity.TAG, "mVe.installAssets.onFailure: " + error);
    }
}
