package app.assistant.community.forum.callbacks.article;

import android.view.View;

import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

/** The "@" button types an "@" at the cursor, which opens the user picker like a typed one. */
public final class AtPicClickListener implements View.OnClickListener {
    public final ArticleCommentDialog dialog;

    public AtPicClickListener(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.editText.requestFocus();
        dialog.editText.getText().insert(Math.max(dialog.editText.getSelectionStart(), 0), "@");
    }
}
