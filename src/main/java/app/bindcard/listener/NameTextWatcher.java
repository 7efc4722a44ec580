/*
 * After each edit of the name field, refreshes the submit button and then picks at most one
 * message for nameError: the special-characters error for a mainland ID type, else the general
 * name error when isNameInputInvalid reports the text, else the line is hidden.
 */
package app.bindcard.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.cashier.model.GaltaNorIdType;
import app.cashier.style.GaltaNorIdUtils;

public class NameTextWatcher implements TextWatcher {

  public final GaltaNorFourElementsSafeActivity activity;

  public NameTextWatcher(GaltaNorFourElementsSafeActivity activity) {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable) {
    GaltaNorFourElementsSafeActivity activity = this.activity;
    int classState = GaltaNorFourElementsSafeActivity.c_3;
    // The button refresh comes before the error text changes, and runs for every edit whatever the
    // checks below decide.
    activity.updateSubmitButton();
    GaltaNorIdType idType = this.activity.idType;
    GaltaNorIdType mainland = GaltaNorIdType.MAINLAND;
    String errorText;
    // The special-character check goes first, so a mainland name failing both checks shows the
    // special-characters message; other ID types never get that message here.
    if (idType == mainland && GaltaNorIdUtils.hasSpecialCharacters(editable.toString())) {
      errorText = this.activity.getStringRes(this.activity.getContext(), R.string.cj_pay_add_new_bank_card_input_name_special_characters);
      this.activity.nameError.setText(errorText);
      this.activity.nameError.setVisibility(View.VISIBLE);
    } else {
      String name = editable.toString();
      if (GaltaNorIdUtils.isNameInputInvalid(name)) {
        errorText = this.activity.getStringRes(this.activity.getContext(), R.string.cj_pay_add_new_bank_card_input_name_error);
        this.activity.nameError.setText(errorText);
        this.activity.nameError.setVisibility(View.VISIBLE);
      } else {
        // GONE rather than INVISIBLE, so the error line takes no space when the name passes.
        this.activity.nameError.setVisibility(View.GONE);
      }
    }

  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}
