/*
 * Measures how much screen height remains below the center of the input box reached through y,
 * stores it in layoutOffset, and applies it through adjustLayout unless skipLayoutAdjust is set.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import app.anim.ToastUtils2;

public class LayoutAdjustRunnable implements Runnable {

  public final GaltaNorCardBinActivity activity;

  public LayoutAdjustRunnable(GaltaNorCardBinActivity activity) {
    this.activity = activity;
  }

  public void run() {
    int statusBarHeight = ToastUtils2.getStatusBarHeight(this.activity);
    int titleBarHeight = ToastUtils2.dipToPx(this.activity, 44.0F);
    View titleBarLayout = this.activity.titleBar;
    // With a title bar the offset is its top plus 44dp; without one it is just 44dp.
    int topOffset = titleBarLayout != null ? titleBarLayout.getTop() + ToastUtils2.dipToPx(this.activity, 44.0F) : titleBarHeight;

    int inputTop = this.activity.y.inputBox.getTop();
    int inputCenter = (this.activity.y.inputBox.getBottom() + inputTop) / 2;
    int smallMargin = ToastUtils2.dipToPx(this.activity, 12.0F);
    // Example at 3 px per dp: screen 2000, box top 540 and bottom 660 (center 600), margins 84,
    // status bar 75, title offset 132 gives 2000-600-84-75-132 = 1109.
    int margins = ToastUtils2.dipToPx(this.activity, 16.0F) + smallMargin;
    // Space left below the card input's center on screen
    this.activity.layoutOffset = ToastUtils2.getScreenHeight(this.activity) - inputCenter - margins - statusBarHeight - topOffset;
    // layoutOffset is stored even when adjustment is skipped, so a later reset such as
    // OneKeyBankClickListener's can reuse it.
    if (!this.activity.skipLayoutAdjust) {
      this.activity.adjustLayout(this.activity.layoutOffset);
    }

  }
}
