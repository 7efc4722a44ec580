/*
 * Touch listener for the video edit screen that passes only finger-lift events to
 * VideoEditActivity.selectDrawRect, together with the activity.
 */
package app.connect.video;

import android.view.MotionEvent;
import android.view.View;

import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;

public class VideoEditTouchListener2 implements View.OnTouchListener {

    public final VideoEditActivity activity;

    public VideoEditTouchListener2(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            VideoEditActivity.selectDrawRect(activity, event);
        }
        // Returning true consumes every event, including down and move, so the view keeps
        // receiving the gesture through to the lift.
        return true;
    }
}
