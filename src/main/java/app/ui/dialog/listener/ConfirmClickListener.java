/*
 * Confirm-button handler that forwards the click to the dialog's optional listener, if one is set.
 * It then always closes the dialog with dismissAllowingStateLoss, so the listener runs before the
 * dialog goes away.
 */
package app.ui.dialog.listener;

import android.view.View;

import com.quasavex.assistant.ui.dialog.BottomTextTitleDialogFragment;

public final class ConfirmClickListener implements View.OnClickListener {

  public final BottomTextTitleDialogFragment dialog;

  public ConfirmClickListener(BottomTextTitleDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    BottomTextTitleDialogFragment dialog =
        this.dialog;
    View.OnClickListener clickListener = dialog.listener;
    if (clickListener != null) {
      clickListener.onClick(view);
    }

    dialog.dismissAllowingStateLoss();
  }
}
