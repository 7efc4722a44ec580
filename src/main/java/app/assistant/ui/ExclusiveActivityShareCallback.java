package app.assistant.ui;

import android.view.View;

import com.quasavex.assistantphone.ui.ExclusiveActivityDetail;
import com.quasavex.assistantphone.ui.view.ExclusiveActivityShareDialog;

/**
 * Save callback of the share sheet on one exclusive activity detail screen: the page's spinner shows
 * while the picture is saved.
 */
public class ExclusiveActivityShareCallback implements ExclusiveActivityShareDialog.SavePictureListener,
        com.quasavex.assistantphone.share.dialog.ExclusiveActivityShareDialog.ShareCallback {
    public final ExclusiveActivityDetail detail;

    public ExclusiveActivityShareCallback(ExclusiveActivityDetail exclusiveActivityDetail) {
        this.detail = exclusiveActivityDetail;
    }

    @Override
    public void saving() {
        if (detail.progress != null) {
            detail.progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success() {
        failure();
    }

    @Override
    public void failure() {
        if (detail.progress != null) {
            detail.progress.setVisibility(View.GONE);
        }
    }
}
