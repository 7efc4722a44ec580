/*
 * Click listener that opens the preview drawer by setting the activity's drawer state to true.
 */
package preview.dialog;

import android.view.View;

import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity;

public final class PreviewFlagClickListener implements View.OnClickListener {
    public final MrcPreviewActivity activity;

    public PreviewFlagClickListener(MrcPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // setValue is allowed here because click listeners run on the main thread.
        activity.getDrawerState().setValue(Boolean.TRUE);
    }
}
