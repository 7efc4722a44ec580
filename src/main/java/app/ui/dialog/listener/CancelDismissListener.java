/*
 * Click handler that closes the bottom text-title dialog only when its cancelOnTouchOutside flag
 * is set, and otherwise ignores the click. It uses plain dismiss(), not the state-loss variant.
 */
package app.ui.dialog.listener;

import android.view.View;

import com.quasavex.assistant.ui.dialog.BottomTextTitleDialogFragment;

public final class CancelDismissListener implements View.OnClickListener {

  public final BottomTextTitleDialogFragment dialog;

  public CancelDismissListener(BottomTextTitleDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    BottomTextTitleDialogFragment dialog = this.dialog;
    if (dialog.cancelOnTouchOutside) {
      dialog.dismiss();
    }
  }
}
