/*
 * Wraps a click listener so that the activity's dialog is dismissed first and the wrapped listener
 * then runs with the same view; a null listener makes the click only dismiss.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

public class DismissThenClickListener implements View.OnClickListener {

  public final GaltaNorFourElementsSafeActivity activity;

  public final View.OnClickListener listener;

  public DismissThenClickListener(GaltaNorFourElementsSafeActivity activity, View.OnClickListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public void onClick(View view) {
    this.activity.dialog.dismiss();
    if (this.listener != null) {
      this.listener.onClick(view);
    }

  }
}
