package app.bindcard.listener;

import android.animation.ValueAnimator;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsActivity;
import com.quasavex.assistantphone.R;

import java.util.Objects;

import app.cashier.model.GaltaNorIdType;
import app.cashier.style.GaltaNorIdUtils;
import app.keepdialog.holder.BankCardFormHolder;
import app.keepdialog.holder.ScrollAnimListener;
import app.keepdialog.holder.ScrollToBottomTask;

/**
 * On losing focus, checks a non-empty name and records the result; on gaining focus, adjusts the
 * form for the ID type.
 */
public class NameFocusChangeListener implements View.OnFocusChangeListener {

  public final GaltaNorFourElementsActivity activity;

  public NameFocusChangeListener(GaltaNorFourElementsActivity activity) {
    this.activity = activity;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    GaltaNorIdType mainland = GaltaNorIdType.MAINLAND;
    if (!hasFocus) {
      String name = this.activity.nameInputHolder.editText.getText().toString();
      // An empty name logs nothing, so leaving a blank field does not count as a failed check.
      if (name.length() > 0) {
        if (GaltaNorIdUtils.isInvalidName(name)) {
          String errorText = this.activity.getStringRes(this.activity.getContext(), R.string.cj_pay_add_new_bank_card_input_name_error);
          this.activity.nameInputHolder.showErrorState(errorText);
          this.activity.getTracker().logInputResult("userName", 0);
          this.activity.getTracker().logNameCheck(0, "");
        } else if (this.activity.idType == mainland && GaltaNorIdUtils.hasSpecialCharacters(name)) {
          this.activity.getTracker().logNameCheck(0, "1");
        } else {
          this.activity.getTracker().logInputResult("userName", 1);
          this.activity.getTracker().logNameCheck(1, "");
        }
      }
    } else {
      GaltaNorFourElementsActivity activity = this.activity;
      // The fake keyboard placeholder is only for the mainland ID type and is hidden for all
      // others.
      if (activity.idType != mainland) {
        activity.bankCardFormHolder.fakeKeyboardPlaceholder.setVisibility(8);
      }

      if (this.activity.idType == GaltaNorIdType.PASSPORT) {
        // Scroll the form so the passport fields stay visible
        BankCardFormHolder formHolder = this.activity.bankCardFormHolder;
        Objects.requireNonNull(formHolder);
        // Animates from 0 to the content's bottom over 450 ms; the listener is added after start()
        // and catches the later frames.
        ValueAnimator animator = ValueAnimator.ofInt(0, formHolder.contentView.getBottom());
        animator.setDuration(450L);
        animator.start();
        animator.addUpdateListener(new ScrollAnimListener(formHolder));
        // The post runs after layout, so the final scroll uses measured sizes.
        formHolder.scrollView.post(new ScrollToBottomTask(formHolder));
      }
    }

  }

}
