/*
 * Carries the activity, an index, a count, a title and a message into a BaseDialog.Callback; only
 * the constructor and these final fields appear here, so the values are fixed once it is built.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistant.ui.widget.BaseDialog;

public final class ReplyDialogCallback implements BaseDialog.Callback {
    public final ReplyBaseActivity activity;
    public final int count;
    public final int index;
    public final String message;
    public final String title;

    public ReplyDialogCallback(ReplyBaseActivity activity, int index, int count, String title, String message) {
        this.activity = activity;
        this.index = index;
        this.count = count;
        this.title = title;
        this.message = message;
    }
}
