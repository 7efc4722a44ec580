package app.core.phone.connect.page.video;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.video.OrientationActivity;
import com.quasavex.assistantphone.connect.dialog.SwitchModeDialog;

/**
 * Offers the recording modes; a picked mode becomes the shared mode and the page is built again in
 * its orientation.
 */
public class SwitchModeClickListener implements View.OnClickListener {
    public final OrientationActivity activity;

    public SwitchModeClickListener(OrientationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SwitchModeDialog dialog = new SwitchModeDialog();
        dialog.listener = index -> {
            if (OrientationActivity.mode != index) {
                OrientationActivity.mode = index;
                activity.recreate();
            }
        };
        dialog.show(activity);
    }
}
