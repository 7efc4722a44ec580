/*
 * Lets the user drag the selected video track in the edit preview. ACTION_DOWN stores the touch
 * point and starts a drag only if it lands inside activity.currentRect. During a drag, each
 * ACTION_MOVE shifts the master or overlay track by the finger's movement and then moves the
 * stored point. ACTION_UP passes the event to selectDrawRect.
 */
package app.connect.video;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;

public class VideoEditTouchListener implements View.OnTouchListener {

    public final VideoEditActivity activity;
    public PointF lastPoint;
    public boolean dragging;

    public VideoEditTouchListener(VideoEditActivity activity) {
        this.activity = activity;
        this.lastPoint = new PointF();
        this.dragging = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.set(event.getX(), event.getY());
                dragging = activity.currentRect.contains(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                VideoEditActivity.selectDrawRect(activity, event);
                // dragging stays true after UP, so the UP event is reported as consumed, and the
                // next DOWN decides afresh.
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float x = event.getX() - lastPoint.x;
                    // y is previous minus current and is negated again below, so both axes pass
                    // current minus previous: moving from (100,200) to (110,180) in a 1000 by 800
                    // preview gives translate(0.01, -0.025).
                    float y = lastPoint.y - event.getY();
                    Logger.d("translation" + x + "," + y);
                    // the selected track is moved, normalized by the preview size
                    if (activity.selectedTrack == 1) {
                        activity.veEditor.translateMaster(x / activity.previewWidth, -y / activity.previewHeight);
                    } else {
                        activity.veEditor.translateOverlay(x / activity.previewWidth, -y / activity.previewHeight);
                    }
                    lastPoint.set(event.getX(), event.getY());
                }
                break;
        }
        // Returning dragging reports whether the event was consumed; a DOWN outside currentRect is
        // not consumed, so the rest of that gesture may not reach this listener.
        return dragging;
    }
}
