/*
 * Deferred task that moves focus to the activity's phoneInput field, doing nothing when the
 * activity has no context or is finishing, so a late run touches no dead view.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

public class FocusCardInputRunnable implements Runnable {

  public final GaltaNorFourElementsSafeActivity activity;

  public FocusCardInputRunnable(GaltaNorFourElementsSafeActivity activity) {
    this.activity = activity;
  }

  public void run() {
    if (this.activity.getContext() != null) {
      boolean finishing = this.activity.isFinishing();
      if (!finishing) {
        this.activity.phoneInput.requestFocus();
      }
    }
  }
}
