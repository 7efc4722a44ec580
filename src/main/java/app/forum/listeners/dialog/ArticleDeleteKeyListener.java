/*
 * Key filter for the article delete dialog: returning true for key code 4 stops the dialog from
 * handling that key, while every other key returns false and keeps its default handling.
 */
package app.forum.listeners.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quasavex.assistant.forum.ui.dialog.ArticleDeleteDialog;

public final class ArticleDeleteKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Holds no state, so one shared instance serves any dialog it is set on.
     */
    public static final ArticleDeleteKeyListener INSTANCE = new ArticleDeleteKeyListener();

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int flag = ArticleDeleteDialog.DEFAULT_FLAG;
        // Consume the back key.
        return keyCode == 4;
    }
}
