/*
 * When some dialog on an exclusive activity detail screen is dismissed, this also closes that
 * screen's share dialog if it is still showing.
 */
package app.assistant.ui;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.quasavex.assistantphone.ui.ExclusiveActivityDetail;

public class ExclusiveActivityDismissListener implements DialogInterface.OnDismissListener {
    public final ExclusiveActivityDetail detail;

    public ExclusiveActivityDismissListener(ExclusiveActivityDetail exclusiveActivityDetail) {
        this.detail = exclusiveActivityDetail;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Fragment fragment = this.detail.shareViewDialog;
        // The null and isVisible checks skip a share dialog that was never created or is already
        // hidden.
        if (fragment != null && fragment.isVisible()) {
            this.detail.shareViewDialog.dismiss();
        }
    }
}
