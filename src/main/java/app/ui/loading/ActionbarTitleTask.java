/*
 * Fits the action bar title between the left and right containers by shrinking its font size from
 * 17dp toward 13dp in 1dp steps. It reads the measured widths of the containers, so those widths
 * must already be measured when it runs. An empty title leaves the view unchanged.
 */
package app.ui.loading;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.R;

import app.display.helper.screen.FeatureFlags;
import app.utils.AppUtilsKt;

public final class ActionbarTitleTask implements Runnable {

  public final CommonActionbar actionbar;

  public ActionbarTitleTask(CommonActionbar actionbar) {
    this.actionbar = actionbar;
  }

  @Override
  public final void run() {
    CommonActionbar actionbar = this.actionbar;
    if (!TextUtils.isEmpty(actionbar.title)) {
      int marginSafe =
          actionbar.getResources().getDimensionPixelSize(R.dimen.common_actionbar_margin);
      int marginDp = (int) AppUtilsKt.dpToPxCompat(actionbar.getContext(), 4.0F);
      int leftPadding = marginSafe + actionbar.leftContainer.getMeasuredWidth() + marginDp;
      int rightPadding = marginSafe + actionbar.rightContainer.getMeasuredWidth() + marginDp;
      // The title stays centered, so the wider side's padding is taken twice. Example: margin 16
      // and extra 4 with a left width of 40 give 60, a right width of 20 gives 40, and on a 1080px
      // screen maxWidth = 1080 - 2*60 = 960.
      int maxWidth = FeatureFlags.getScreenWidth() - Math.max(leftPadding, rightPadding) * 2;

      TextView titleView = actionbar.titleView;
      String title = actionbar.title;

      float textSize = AppUtilsKt.dpToPxCompat(titleView.getContext(), 17);
      Paint paint = titleView.getPaint();
      float minSize = AppUtilsKt.dpToPxCompat(titleView.getContext(), 13);
      float step = AppUtilsKt.dpToPxCompat(titleView.getContext(), 1.0F);

      // shrink the text size until the title fits or the minimum is reached
      float newSize;
      // The loop stops at the first size whose measured width is at most maxWidth. If no size
      // fits, newSize ends at or just below 13dp and is used without being measured.
      for (newSize = textSize; !(newSize <= minSize);
          newSize -= step) {
        paint.setTextSize(newSize);
        if (paint.measureText(title) <= maxWidth) {
          break;
        }
      }

      // Unit 0 is TypedValue.COMPLEX_UNIT_PX, because newSize is already in pixels.
      actionbar.titleView.setTextSize(0, newSize);
      actionbar.titleView.setWidth(maxWidth);
    }
  }
}
