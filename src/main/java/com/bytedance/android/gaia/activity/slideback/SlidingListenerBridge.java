/*
 * Adapts SlidingListener calls to a SlideProgressListener: each panel slide forwards only its
 * offset as progress, state changes pass through unchanged, and continueSettling keeps the empty
 * Stub body.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.view.View;

import androidx.annotation.NonNull;

public class SlidingListenerBridge extends SlidingListener.Stub {

    private SlideProgressListener mProgressListener;

    public SlidingListenerBridge(@NonNull SlideProgressListener listener) {
        mProgressListener = listener;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        super.onPanelSlide(panel, slideOffset);
        mProgressListener.onSlideProgress(slideOffset);
    }

    @Override
    public void onSlideStateChanged(int newState) {
        super.onSlideStateChanged(newState);
        mProgressListener.onSlideStateChanged(newState);
    }
}
