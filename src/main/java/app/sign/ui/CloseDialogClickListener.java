/*
 * Click handler that only dismisses the holder's common dialog, so commonDialog must be non-null
 * when clicked.
 */
package app.sign.ui;

import android.view.View;

public class CloseDialogClickListener implements View.OnClickListener {
    public final UpdateCardInfoHolder dialog;

    public CloseDialogClickListener(UpdateCardInfoHolder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.commonDialog.dismiss();
    }
}
