package app.bindcard.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsActivity;
import com.quasavex.assistantphone.R;

import app.cashier.model.GaltaNorIdType;
import app.cashier.style.GaltaNorIdUtils;
import galtanor.ui.input.EditableInputViewHolder;

/**
 * Validates the name on each edit: the special-character rule for mainland IDs comes before the
 * generic checker.
 */
public class NameTextWatcher implements TextWatcher {

  public final GaltaNorFourElementsActivity activity;

  public NameTextWatcher(GaltaNorFourElementsActivity activity) {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable) {
    GaltaNorFourElementsActivity activity = this.activity;
    int classState = GaltaNorFourElementsActivity.classState;
    // The button state is refreshed before validation, so it does not wait for the error display.
    activity.refreshButtonState();
    GaltaNorIdType idType = this.activity.idType;
    GaltaNorIdType mainland = GaltaNorIdType.MAINLAND;
    String errorText;
    // The special-character error only applies to the mainland ID type; other types go straight to
    // the checker.
    if (idType == mainland && GaltaNorIdUtils.hasSpecialCharacters(editable.toString())) {
      errorText = this.activity.getStringRes(this.activity.getContext(), R.string.cj_pay_add_new_bank_card_input_name_special_characters);
      this.activity.nameInputHolder.showErrorState(errorText);
    } else {
      EditableInputViewHolder nameInputHolder = this.activity.nameInputHolder;
      String name = editable.toString();
      EditableInputViewHolder.InputChecker inputChecker = nameInputHolder.inputChecker;
      // Without a checker the name counts as valid and the normal state is shown.
      if (inputChecker != null ? inputChecker.isInvalid(name) : false) {
        errorText = this.activity.getStringRes(this.activity.getContext(), R.string.cj_pay_add_new_bank_card_input_name_error);
        this.activity.nameInputHolder.showErrorState(errorText);
      } else {
        this.activity.nameInputHolder.showNormalState();
      }
    }

  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}
