/*
 * After each edit of an ID field, runs the activity's taiwanValidator and toggles the shared
 * idError line, showing the wrong-ID-number string when validate() returns true.
 */
package app.bindcard.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

public class IdNumberFormatTextWatcher implements TextWatcher {

  public final GaltaNorFourElementsSafeActivity activity;

  public IdNumberFormatTextWatcher(GaltaNorFourElementsSafeActivity activity) {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable) {
    boolean invalid = this.activity.taiwanValidator.validate(editable.toString());
    if (invalid) {
      this.activity.idError.setText(this.activity.getString(R.string.cj_pay_id_number_input_wrong));
      // 0 is View.VISIBLE and 8 below is View.GONE; the submit button is refreshed in both
      // branches so it follows the newest check.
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
