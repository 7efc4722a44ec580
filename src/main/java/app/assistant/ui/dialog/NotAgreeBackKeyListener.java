/*
 * Swallows key code 4, the back key, on both down and up, and leaves other keys to default dialog
 * handling.
 */
package app.assistant.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class NotAgreeBackKeyListener implements DialogInterface.OnKeyListener {
    public static final NotAgreeBackKeyListener INSTANCE = new NotAgreeBackKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == 4;
    }
}
