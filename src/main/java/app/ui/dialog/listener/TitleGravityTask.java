/*
 * Runnable that picks a title's gravity from its rendered line count, then reapplies the layout
 * params to the TextView.
 */
package app.ui.dialog.listener;

import android.widget.FrameLayout;
import android.widget.TextView;

public final class TitleGravityTask implements Runnable {

  public final TextView textView;
  public final FrameLayout.LayoutParams layoutParams;

  public TitleGravityTask(TextView textView, FrameLayout.LayoutParams layoutParams) {
    this.textView = textView;
    this.layoutParams = layoutParams;
  }

  @Override
  public final void run() {
    TextView textView = this.textView;
    FrameLayout.LayoutParams layoutParams = this.layoutParams;
    // A single line is centered (17 is Gravity.CENTER). Any other count, including 0 before a
    // layout exists, is start-aligned (8388611 is Gravity.START).
    if (textView.getLineCount() == 1) {
      layoutParams.gravity = 17;
    } else {
      layoutParams.gravity = 8388611;
    }

    textView.setLayoutParams(layoutParams);
  }
}
