/*
 * Maps animation progress to one sine period: the positive hump is kept whole and the negative
 * half is scaled to a tenth.
 */
package app.ui.util;

import android.view.animation.Interpolator;

public class SineInterpolator implements Interpolator {
  public SineInterpolator(float k) {}

  @Override public float getInterpolation(float v) {
    float sinv2 = (float) Math.sin(2f * v * Math.PI);
    return (sinv2 >= 0f) ? sinv2 : (sinv2 * 0.1f);
  }
}
