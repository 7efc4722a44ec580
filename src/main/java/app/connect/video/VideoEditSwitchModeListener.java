/*
 * Applies the layout mode picked in SwitchModeDialog to the edit screen and records the style
 * names before and after the change in a co_recording_adjust_combine_confirm event.
 */
package app.connect.video;

import android.os.Bundle;

import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;
import com.quasavex.assistantphone.connect.dialog.SwitchModeDialog;

public class VideoEditSwitchModeListener implements SwitchModeDialog.ModeSelectListener {

    public final VideoEditActivity activity;

    public VideoEditSwitchModeListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeSelected(int mode) {
        Bundle data = new Bundle();
        final int lastStyle = activity.layoutStyle;
        // type_before is taken before layoutStyle is overwritten with mode, and type_after after
        // it, so this order must be kept.
        data.putString("type_before", activity.getStyleName());
        activity.layoutStyle = mode;
        data.putString("type_after", activity.getStyleName());
        if (activity.tracker != null) {
            activity.tracker.track("co_recording_adjust_combine_confirm", data);
        }
        // The layout is applied after tracking, and also when no tracker exists.
        activity.applyLayoutStyle(mode);
    }
}
