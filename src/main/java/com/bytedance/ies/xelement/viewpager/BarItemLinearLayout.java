/*
 * A LinearLayout that lets its content draw past its own bounds according to an overflow mode made
 * of bit flags, where X is 1, Y is 2 and XY is both. After every layout, handleOverflow sets child
 * clipping on this view and on its parent. It also applies clip bounds to this view and to its
 * first child, widened by one screen size in each overflowing direction. setOverflow only stores
 * the mode, so a new mode takes effect at the next onLayout.
 */
package com.bytedance.ies.xelement.viewpager;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.lynx.tasm.behavior.LynxContext;

public class BarItemLinearLayout extends LinearLayout {
  public static final short OVERFLOW_HIDDEN = 0;
  public static final short OVERFLOW_X = 1;
  public static final short OVERFLOW_Y = 2;
  public static final short OVERFLOW_XY = 3;

  private int mOverflow = OVERFLOW_HIDDEN;

  public BarItemLinearLayout(Context context) {
    super(context);
  }

  private Rect getBoundRectForOverflow() {
    // With both directions open, the clip bounds are null, which removes the clip rect entirely.
    if (mOverflow == OVERFLOW_XY) {
      return null;
    }
    if (getContext() instanceof LynxContext) {
      LynxContext context = (LynxContext) getContext();
      int width = this.getWidth();
      int height = this.getHeight();
      DisplayMetrics metrics = context.displayMetrics;
      int left = 0;
      int top = 0;

      // Example: a view 300 px wide on a 1080 px wide screen gets left -1080 and width 2460, so
      // the rect runs from -1080 to 1380.
      if ((getOverflow() & OVERFLOW_X) != 0) {
        left = 0 - metrics.widthPixels;
        width += metrics.widthPixels * 2;
      }
      if ((getOverflow() & OVERFLOW_Y) != 0) {
        top = 0 - metrics.heightPixels;
        height += metrics.heightPixels * 2;
      }
      return new Rect(left, top, width + left, height + top);
    } else {
      // Outside a LynxContext there are no display metrics, so no clip bounds are set.
      return null;
    }
  }

  private void handleOverflow() {
    // Child clipping is turned off only when some overflow is set; with OVERFLOW_HIDDEN this view
    // clips its children again.
    if (mOverflow != OVERFLOW_HIDDEN) {
      if (getParent() instanceof ViewGroup) {
        ((ViewGroup) getParent()).setClipChildren(false);
      }
      this.setClipChildren(false);
    } else {
      this.setClipChildren(true);
    }

    ViewCompat.setClipBounds(this, getBoundRectForOverflow());
    if (this.getChildAt(0) != null) {
      ViewCompat.setClipBounds(this.getChildAt(0), getBoundRectForOverflow());
    }
  }

  public int getOverflow() {
    return mOverflow;
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    handleOverflow();
  }

  public void setOverflow(int overflow) {
    mOverflow = overflow;
  }
}
