/*
 * Dialog cancel listener that does nothing when the dialog is cancelled.
 */
package app.keepdialog.holder;

import android.content.DialogInterface;

/**
 * 空实现
 */
public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
