/*
 * Opens a SwitchModeDialog sized 280 by 136 over the edit screen, with a
 * VideoEditSwitchModeListener attached so that the chosen mode is applied to this same activity.
 */
package app.connect.video;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;
import com.quasavex.assistantphone.connect.dialog.SwitchModeDialog;

public class VideoEditSwitchModeClickListener implements View.OnClickListener {

    public final VideoEditActivity activity;

    public VideoEditSwitchModeClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SwitchModeDialog dialog = (SwitchModeDialog) new SwitchModeDialog().setSize(280, 136);
        dialog.listener = new VideoEditSwitchModeListener(activity);
        dialog.show(activity);
    }
}
