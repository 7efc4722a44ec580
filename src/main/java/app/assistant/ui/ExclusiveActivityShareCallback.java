package app.assistant.ui;

import com.quasavex.assistantphone.share.dialog.ExclusiveActivityShareDialog;
import com.quasavex.assistantphone.ui.ExclusiveActivityDetail;

/**
 * Share callback tied to one exclusive activity detail screen; it only keeps a reference to that
 * screen.
 */
public class ExclusiveActivityShareCallback implements ExclusiveActivityShareDialog.ShareCallback {
    public final ExclusiveActivityDetail detail;

    public ExclusiveActivityShareCallback(ExclusiveActivityDetail exclusiveActivityDetail) {
        this.detail = exclusiveActivityDetail;
    }
}
