package app.cashier.keepdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;

/**
 * Swallows the back key while the dialog is not cancelable, so such a dialog only closes through
 * its own buttons.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
    private final GaltaNorCommonDialog dialog;

    public DialogKeyListener(GaltaNorCommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && !dialog.cancelable;
    }
}
