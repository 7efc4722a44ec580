/*
 * Consumes back-key events whose repeat count is zero, which keeps them from the dialog's default
 * back handling; repeated events pass through.
 */
package app.keepdialog.holder;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 监听返回按钮点击
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK)  && event.getRepeatCount() == 0;
    }
}
