/*
 * Callback for slide-back progress and state changes; Stub gives empty defaults so callers
 * override only what they need.
 */
package com.bytedance.android.gaia.activity.slideback;

public interface SlideProgressListener {

    class Stub implements SlideProgressListener{
        @Override
        public void onSlideProgress(float slideProgress) {

        }

        @Override
        public void onSlideStateChanged(int newState) {

        }
    }
   /**
     * slide 过程中进度变化
     * @param slideProgress
     */
    void onSlideProgress(float slideProgress);

    /**
     * slide state 变化
     * @param newState
     */
    void onSlideStateChanged(int newState);
}
