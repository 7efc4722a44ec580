/*
 * ImageView that drops to 30% opacity and stops taking clicks when disabled, and returns to full
 * opacity and clickable when enabled.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DisableImageView extends AppCompatImageView {

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    setAlpha(enabled? 1.0f : 0.3f);
    setClickable(enabled);
  }

  protected DisableImageView() {
    super(null);
  }

  public DisableImageView(Context context) {
    super(context);
  }

  public DisableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

}
