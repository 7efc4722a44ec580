/*
 * Change-group button on the edit screen: when a tracker exists it logs a
 * co_recording_change_group_click event with no parameters, then opens VideoSelectActivity through
 * CashierUtils. Navigation happens even without a tracker.
 */
package app.connect.video;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;
import com.quasavex.assistantphone.connect.activity.video.VideoSelectActivity;

import app.anim.CashierUtils;

import org.json.JSONObject;

public class VideoEditChangeGroupClickListener implements View.OnClickListener {

    public final VideoEditActivity activity;

    public VideoEditChangeGroupClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.tracker != null) {
            activity.tracker.track("co_recording_change_group_click", (JSONObject) null);
        }
        CashierUtils.navigationBy(VideoSelectActivity.class);
    }
}
