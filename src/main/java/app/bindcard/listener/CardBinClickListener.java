/*
 * Routes each click that the ClickDebouncer base class passes to doClick on to J2 of the card
 * activity this listener was built with.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import app.anim.ClickDebouncer;

public class CardBinClickListener extends ClickDebouncer {

  public final GaltaNorCardBinActivity activity;

  public CardBinClickListener(GaltaNorCardBinActivity activity) {
    this.activity = activity;
  }

  public void doClick(View view) {
    this.activity.J2();
  }
}
