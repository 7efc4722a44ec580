/*
 * Cancel-button click handler that first dismisses the owning form holder's confirmDialog, then
 * forwards the click to the wrapped listener when one was given.
 */
package app.keepdialog.holder;

import android.view.View;

/**
 * 监听取消按钮点击
 */
public class DismissClickListener implements View.OnClickListener {
    public final BankCardFormHolder dialog;
    public final View.OnClickListener listener;

    public DismissClickListener(BankCardFormHolder dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.dialog.confirmDialog.dismiss();
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }
}
