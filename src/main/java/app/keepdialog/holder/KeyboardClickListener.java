/*
 * Debounced handler for taps on the edit field: when the field accepts touch focus, it opens the
 * keyboard if a context exists and then requests focus, the reverse order of FocusClickListener.
 */
package app.keepdialog.holder;

import android.view.View;

import app.anim.ClickDebouncer;

public class KeyboardClickListener extends ClickDebouncer {
  public final CardBinView inputView;

  public KeyboardClickListener(CardBinView inputView) {
    this.inputView = inputView;
  }

  @Override
  public void doClick(View v) {
    if (inputView.inputEdit.isFocusable() && inputView.inputEdit.isFocusableInTouchMode()) {
      if (inputView.context != null) {
        inputView.keyboardHelper.showKeyboard(inputView.context, inputView.inputEdit);
      }
      inputView.inputEdit.requestFocus();
    }
  }
}
