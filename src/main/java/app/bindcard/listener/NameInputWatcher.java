/*
 * Logs the start of name input once per activity: the first non-empty edit that inserts without
 * replacing text triggers logInputStart("userName").
 */
package app.bindcard.listener;

import android.text.Editable;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import galtanor.ui.input.EditableInputViewHolder;

public class NameInputWatcher implements EditableInputViewHolder.TextChangeCallback {

  public final GaltaNorFourElementsSafeActivity activity;

  public NameInputWatcher(GaltaNorFourElementsSafeActivity activity) {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable) {
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence text, int start, int before, int count) {
    if (text != null) {
      // before == 0 means no existing characters were replaced, so pure insertions qualify but
      // replacements do not; once c0 is set true, later edits never log again.
      if (text.length() > 0 && before == 0 && !this.activity.c0) {
        this.activity.c0 = true;
        this.activity.getLogger().logInputStart("userName");
      }
    }
  }
}
