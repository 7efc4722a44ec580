/*
 * After each edit of an ID field, runs the activity's passportValidator and toggles the shared
 * idError line: a true result from validate() counts as invalid and shows the input-ID error
 * string.
 */
package app.bindcard.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

public class IdNumberErrorTextWatcher implements TextWatcher {

  public final GaltaNorFourElementsSafeActivity activity;

  public IdNumberErrorTextWatcher(GaltaNorFourElementsSafeActivity activity) {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable) {
    boolean invalid = this.activity.passportValidator.validate(editable.toString());
    if (invalid) {
      this.activity.idError.setText(this.activity.getString(R.string.cj_pay_add_new_bank_card_input_id_error));
      // 0 and 8 are View.VISIBLE and View.GONE; updateSubmitButton() follows in both branches so
      // the button tracks the latest check.
      this.activity.idError.setVisibility(0);
      this.activity.updateSubmitButton();
    } else {
      this.activity.idError.setVisibility(8);
      this.activity.updateSubmitButton();
    }
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}
