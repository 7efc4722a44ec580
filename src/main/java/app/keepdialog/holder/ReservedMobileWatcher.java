/*
 * Runs SpacingWatcher's own handling first, then sets the presenter's error or normal state after
 * every edit.
 */
package app.keepdialog.holder;

import android.text.Editable;

import com.quasavex.assistantphone.R;

import app.cashier.style.SpacingWatcher;
import galtanor.ui.input.EditableInputViewHolder;

import java.util.List;

public class ReservedMobileWatcher extends SpacingWatcher {
  public final ReservedMobilePresenter presenter;
  public ReservedMobileWatcher(ReservedMobilePresenter presenter,
      List dependentViews) {
    super(dependentViews);
    this.presenter = presenter;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    super.afterTextChanged(editable);
    // The validator is consulted only while mobileNumber is null; otherwise every edit ends in the
    // normal state.
    if (presenter.mobileNumber == null) {
      EditableInputViewHolder.InputValidator validator = presenter.validator;
      // A true result from validate is treated as bad input and shows the error; the return keeps
      // showNormalState from clearing it.
      if (validator != null && validator.validate(editable.toString())) {
        presenter.showErrorState(
            presenter.context.getString(R.string.cj_pay_add_new_bank_card_input_reserved_mobile_error));
        return;
      }
    }
    presenter.showNormalState();
  }
}
