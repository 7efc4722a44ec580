/*
 * Lower-level slide callback that also passes the moving panel and a settling notice; Stub
 * supplies empty bodies, and SlidingListenerBridge adapts it to SlideProgressListener.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.view.View;

public interface SlidingListener {

    void onPanelSlide(View panel, float slideOffset);

    void onSlideStateChanged(int newState);

    void continueSettling(View releasedChild, boolean finished);

    class Stub implements SlidingListener {

        @Override
        public void onPanelSlide(View panel, float slideOffset) {

        }

        @Override
        public void onSlideStateChanged(int newState) {

        }

        @Override
        public void continueSettling(View releasedChild, boolean finished) {
        }
    }
}
