/*
 * Keeps a ReservedMobilePresenter reference as an EditableInputViewHolder clear callback and adds
 * no behavior of its own.
 */
package app.keepdialog.holder;

import galtanor.ui.input.EditableInputViewHolder;

public class CheckoutPageHost implements EditableInputViewHolder.ClearCallback {
  public final ReservedMobilePresenter presenter;

  public CheckoutPageHost(
      ReservedMobilePresenter presenter) {
    this.presenter = presenter;
  }

}
