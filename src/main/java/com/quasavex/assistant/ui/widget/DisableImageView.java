package com.quasavex.assistant.ui.widget;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fades to 30% opacity and stops taking clicks while disabled.
 */
public class DisableImageView extends AppCompatImageView {

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    setAlpha(enabled? 1.0f : 0.3f);
    // Clickability follows the enabled state, so re-enabling also restores clicks.
    setClickable(enabled);
  }

  protected DisableImageView() {
    super(null);
  }

}
