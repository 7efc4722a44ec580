/*
 * Back button on the preview screen: it pauses playback through ve before calling onBackPressed,
 * so the video is paused even if the activity does not finish.
 */
package app.connect.video;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.video.VideoPreviewActivity;

public class VideoPreviewBackClickListener implements View.OnClickListener {

    public final VideoPreviewActivity activity;

    public VideoPreviewBackClickListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.ve.pause();
        activity.onBackPressed();
    }
}
