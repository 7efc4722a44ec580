/*
 * Rechecks an input's text after every edit, once the SpacingWatcher base class, built with the
 * given positions, has had its turn. The activity's idError line shows when mainlandValidator
 * reports the text, or when the text is exactly 20 characters and isIdNumberValid() fails;
 * otherwise it is hidden, and updateSubmitButton() runs after either outcome.
 */
package app.bindcard.listener;

import android.text.Editable;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import java.util.List;

import app.cashier.style.SpacingWatcher;

public class CardNumberTextWatcher extends SpacingWatcher {

  public final GaltaNorFourElementsSafeActivity activity;

  public CardNumberTextWatcher(GaltaNorFourElementsSafeActivity activity, List spaceInsertPositions) {
    super(spaceInsertPositions);
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable) {
    boolean showError = false;
    super.afterTextChanged(editable);
    // Full-length input is also validated as a whole by the activity.
    if (editable.toString().length() == 20) {
      GaltaNorFourElementsSafeActivity activity = this.activity;
      int classState = GaltaNorFourElementsSafeActivity.c_3;
      boolean valid = activity.isIdNumberValid();
      showError = true ^ valid;
    }

    // validate() returning true means an error, and either source is enough: 20 characters that
    // pass isIdNumberValid but are reported by the validator still show the error.
    showError = this.activity.mainlandValidator.validate(editable.toString()) || showError;
    if (showError) {
      this.activity.idError.setText(this.activity.getString(R.string.cj_pay_add_new_bank_card_input_id_error));
      this.activity.idError.setVisibility(View.VISIBLE);
      this.activity.updateSubmitButton();
    } else {
      this.activity.idError.setVisibility(View.GONE);
      this.activity.updateSubmitButton();
    }
  }
}
