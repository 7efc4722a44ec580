/*
 * Deferred task that calls updateCardBinInfo() on the activity, but skips it once the activity is
 * finishing, so a late run does not refresh a closing screen.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

public class DelayedActionRunnable implements Runnable {

  public final GaltaNorCardBinActivity activity;

  public DelayedActionRunnable(GaltaNorCardBinActivity activity) {
    this.activity = activity;
  }

  public void run() {
    boolean finishing = this.activity.isFinishing();
    if (!finishing) {
      GaltaNorCardBinActivity activity = this.activity;
      int classState = GaltaNorCardBinActivity.c_3;
      activity.updateCardBinInfo();
    }
  }
}
