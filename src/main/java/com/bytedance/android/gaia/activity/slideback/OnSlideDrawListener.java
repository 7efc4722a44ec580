/*
 * Implemented by an activity that is told when its view is used as a slide-back snapshot.
 */
package com.bytedance.android.gaia.activity.slideback;

public interface OnSlideDrawListener {
   void onSlideableViewDraw();
}
