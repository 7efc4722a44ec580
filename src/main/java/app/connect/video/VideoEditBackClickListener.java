/*
 * Back button on the edit screen: a click goes to the activity's onBackPressed, so any back
 * handling the activity overrides also applies to this button.
 */
package app.connect.video;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;

public class VideoEditBackClickListener implements View.OnClickListener {

    public final VideoEditActivity activity;

    public VideoEditBackClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
