package app.base.core.forum.ui.view;

import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;
import com.quasavex.assistant.forum.ui.view.MentionEditText;

/** The comment dialog's mention listener: the edit text reaches the dialog through it. */
public final class CommentMentionListener implements MentionEditText.MentionInputListener {
    public final ArticleCommentDialog dialog;

    public CommentMentionListener(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }
}
