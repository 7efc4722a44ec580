/*
 * Click handler that dismisses the holder's common dialog first and then passes the same click to
 * an optional delegate, so the delegate runs with the dialog already closed.
 */
package app.sign.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final UpdateCardInfoHolder dialog;
    public final View.OnClickListener delegate;

    public DismissClickListener(UpdateCardInfoHolder dialog, View.OnClickListener delegate) {
        this.dialog = dialog;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        dialog.commonDialog.dismiss();
        if (delegate != null) {
            delegate.onClick(view);
        }

    }
}
