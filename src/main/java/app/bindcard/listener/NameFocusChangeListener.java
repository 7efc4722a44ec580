/*
 * Reacts to the name field's focus changes. On losing focus with non-empty text it checks the
 * name, shows nameError only for an invalid name, and logs input-result and name-check events; on
 * gaining focus it hides holdView for non-mainland ID types and, for passports, scrolls the form
 * toward the bottom.
 */
package app.bindcard.listener;

import android.animation.ValueAnimator;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.cashier.model.GaltaNorIdType;
import app.cashier.style.GaltaNorIdUtils;

public class NameFocusChangeListener implements View.OnFocusChangeListener {

  public final GaltaNorFourElementsSafeActivity activity;

  public NameFocusChangeListener(GaltaNorFourElementsSafeActivity activity) {
    this.activity = activity;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    GaltaNorIdType mainland = GaltaNorIdType.MAINLAND;
    if (!hasFocus) {
      String name = this.activity.nameInput.getText().toString();
      // An empty name on blur skips every check and log call.
      if (name.length() > 0) {
        // The general check comes first; the special-character check runs only for a mainland ID
        // type and a name that passed it, and logs a failed check with "1" without showing an
        // error here.
        if (GaltaNorIdUtils.isNameInputInvalid(name)) {
          String errorText = this.activity.getStringRes(this.activity.getContext(), R.string.cj_pay_add_new_bank_card_input_name_error);
          this.activity.nameError.setText(errorText);
          this.activity.nameError.setVisibility(View.VISIBLE);
          this.activity.getLogger().logInputResult("userName", 0);
          this.activity.getLogger().logNameCheck(0, "");
        } else if (this.activity.idType == mainland && GaltaNorIdUtils.hasSpecialCharacters(name)) {
          this.activity.getLogger().logNameCheck(0, "1");
        } else {
          this.activity.getLogger().logInputResult("userName", 1);
          this.activity.getLogger().logNameCheck(1, "");
        }
      }
    } else {
      GaltaNorFourElementsSafeActivity activity = this.activity;
      if (activity.idType != mainland) {
        // 8 is View.GONE; for the mainland type holdView keeps its current visibility.
        activity.holdView.setVisibility(8);
      }

      if (this.activity.idType == GaltaNorIdType.PASSPORT) {
        // Scroll the form so the passport fields stay visible
        // Animates from 0 to the content's bottom over 450 ms; the listener is added after start()
        // and catches the later frames.
        ValueAnimator animator = ValueAnimator.ofInt(0, activity.rootView.getBottom());
        animator.setDuration(450L);
        animator.start();
        animator.addUpdateListener(a -> activity.scrollView.scrollTo(0, (Integer) a.getAnimatedValue()));
        // Posted to the view's queue, so the final jump to the bottom runs after this callback
        // returns rather than during it.
        activity.scrollView.post(() -> activity.scrollView.fullScroll(View.FOCUS_DOWN));
      }
    }

  }

}
