package app.assistant.community.forum.callbacks.article;

import com.bytedance.mediachooser.utils.KeyboardController;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

/** Brings up the soft keyboard on the dialog's input once its window is attached. */
public final class ShowInputRunnable implements Runnable {
    public final ArticleCommentDialog dialog;

    public ShowInputRunnable(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.editText != null && dialog.isAdded()) {
            dialog.editText.requestFocus();
            KeyboardController.showKeyboard(dialog.getContext(), dialog.editText);
        }
    }
}
