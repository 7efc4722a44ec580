/*
 * Returning true takes over the finish after a completed slide, so mFinishTask does not press
 * back.
 */
package com.bytedance.android.gaia.activity.slideback;

public interface OnSlideFinishListener {
   boolean onFinish();
}
