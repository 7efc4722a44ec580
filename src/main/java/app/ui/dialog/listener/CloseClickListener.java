/*
 * Click handler that closes the bottom text-title dialog with dismissAllowingStateLoss, so
 * dismissing after the host's state has been saved does not throw.
 */
package app.ui.dialog.listener;

import android.view.View;

import com.quasavex.assistant.ui.dialog.BottomTextTitleDialogFragment;

public final class CloseClickListener implements View.OnClickListener {

  public final BottomTextTitleDialogFragment dialog;

  public CloseClickListener(BottomTextTitleDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismissAllowingStateLoss();
  }
}
