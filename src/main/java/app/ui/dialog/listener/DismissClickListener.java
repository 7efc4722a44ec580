/*
 * Click handler that closes a BottomDialogFragment with dismissAllowingStateLoss, ignores the
 * clicked view and does nothing else.
 */
package app.ui.dialog.listener;

import android.view.View;

import com.quasavex.assistant.ui.dialog.BottomDialogFragment;

public final class DismissClickListener implements View.OnClickListener {

  public final BottomDialogFragment dialog;

  public DismissClickListener(BottomDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismissAllowingStateLoss();
  }
}
