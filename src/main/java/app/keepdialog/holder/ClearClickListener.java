/*
 * Debounced handler for the clear icon: empties the input field, then notifies the view's clear
 * callback if one is set.
 */
package app.keepdialog.holder;

import android.view.View;

import app.anim.ClickDebouncer;

public class ClearClickListener extends ClickDebouncer {
  public final CardBinView inputView;

  public ClearClickListener(CardBinView inputView) {
    this.inputView = inputView;
  }

  @Override
  public void doClick(View v) {
    inputView.inputEdit.setText("");
    if (inputView.clearCallback != null) {
      inputView.clearCallback.clear();
    }
  }
}
