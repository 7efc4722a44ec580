/*
 * Click listener that runs the teaching activity's back handling, the same as pressing the system
 * back button.
 */
package preview.dialog;

import android.view.View;

import com.quasavex.mrc.business.ui.activity.TeachingActivity;

public final class TeachingBackClickListener implements View.OnClickListener {
    public final TeachingActivity activity;

    public TeachingBackClickListener(TeachingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
