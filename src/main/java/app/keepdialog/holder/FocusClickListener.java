/*
 * Debounced handler for taps on the whole row: moves focus to the edit field, then opens the soft
 * keyboard when the field accepts touch focus and a context exists.
 */
package app.keepdialog.holder;

import android.view.View;

import app.anim.ClickDebouncer;

public class FocusClickListener extends ClickDebouncer {
  public final CardBinView inputView;

  public FocusClickListener(CardBinView inputView) {
    this.inputView = inputView;
  }

  @Override
  public void doClick(View view) {
    inputView.inputEdit.requestFocus();
    if (inputView.inputEdit.isFocusable() && inputView.inputEdit.isFocusableInTouchMode() && inputView.context != null) {
      inputView.keyboardHelper.showKeyboard(inputView.context, inputView.inputEdit);
    }
  }
}
