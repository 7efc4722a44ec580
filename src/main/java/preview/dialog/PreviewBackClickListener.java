/*
 * Click listener that runs the preview activity's back handling, the same as pressing the system
 * back button.
 */
package preview.dialog;

import android.view.View;

import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity;

public final class PreviewBackClickListener implements View.OnClickListener {
    public final MrcPreviewActivity activity;

    public PreviewBackClickListener(MrcPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
