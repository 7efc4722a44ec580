/*
 * EditText that shows a clear icon at its end while it has focus and holds text, and empties
 * itself when that icon is tapped. The focus-change and text-change callbacks both recompute the
 * right compound drawable, and onTouchEvent tests each ACTION_UP against the icon's area.
 * setForeverInvisibleClearDrawable suppresses the icon, which takes effect at the next focus or
 * text change.
 */
package com.quasavex.assistant.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.quasavex.assistantphone.R;

public class EditTextClear extends AppCompatEditText {

  public Drawable clearDrawable;
  /**
   * While true, the icon is never set, so the tap test in onTouchEvent, which compares against the
   * shown drawable, also never matches.
   */
  public boolean foreverInvisibleClearDrawable = false;

  public EditTextClear(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    clearDrawable = ResourcesCompat
        .getDrawable(getResources(), R.drawable.icon_clear, null);
    // 6dp in pixels, rounded; for example, density 3.0 gives 18px.
    setCompoundDrawablePadding(
        Math.round(getResources().getDisplayMetrics().density * 6));
  }

  @Override
  public void onFocusChanged(boolean focused, int direction,
      Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);

    // Uses length() because this callback receives no text.
    boolean shouldVisible = hasFocus() && length() > 0;

    setCompoundDrawablesWithIntrinsicBounds(null, null,
        foreverInvisibleClearDrawable ? null
            : (shouldVisible ? clearDrawable : null), null);
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int lengthBefore,
      int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);

    // Same rule as onFocusChanged, applied to the incoming text.
    boolean shouldVisible = hasFocus() && text.length() > 0;

    setCompoundDrawablesWithIntrinsicBounds(null, null,
        foreverInvisibleClearDrawable ? null
            : (shouldVisible ? clearDrawable : null), null);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // The hit area spans the icon's bounds width, measured leftwards from the right padding
      // edge; the test applies only while the icon is shown.
      boolean touch = clearDrawable != null && getCompoundDrawables()[2] == clearDrawable
          && event.getX() <= (getWidth() - getPaddingRight())
          && (event.getX() >= (getWidth() - getPaddingRight() - clearDrawable
          .getBounds().width()));
      if (touch) {
        // The event still goes to super below, so normal cursor handling runs as well.
        setText("");
      }
    }

    return super.onTouchEvent(event);
  }

  public void setForeverInvisibleClearDrawable(boolean foreverInvisibleClearDrawable) {
    this.foreverInvisibleClearDrawable = foreverInvisibleClearDrawable;
  }
}
