/*
 * On losing focus, shows the reserved-mobile error unless the field is empty or holds exactly 13
 * characters; gaining focus does nothing.
 */
package app.keepdialog.holder;

import android.text.Editable;
import android.view.View;

import com.quasavex.assistantphone.R;

public class ReservedMobileFocusListener implements View.OnFocusChangeListener {
  public final ReservedMobilePresenter presenter;

  public ReservedMobileFocusListener(
      ReservedMobilePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (!hasFocus) {
      Editable text = presenter.editText.getText();
      // The raw Editable is measured, so any spaces in the field count toward the 13.
      if (text == null || text.length() == 0 || text.length() == 13) {
        return;
      }
      presenter.showErrorState(presenter.context.getString(R.string.cj_pay_add_new_bank_card_input_reserved_mobile_error));
    }
  }
}
