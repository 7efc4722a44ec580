/*
 * Repost dialog listener bound to an article detail activity and the dialog it came from; it
 * stores only those two references.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistant.forum.ui.fragment.RepostDialogFragment;

public final class RepostCallback implements RepostDialogFragment.ReportListener {
    public final ArticleDetailActivity activity;
    public final RepostDialogFragment dialog;

    public RepostCallback(ArticleDetailActivity activity, RepostDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
