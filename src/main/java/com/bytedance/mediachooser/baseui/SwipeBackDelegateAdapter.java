/*
 * A do-nothing SwipeBackLayout.SwipeBackDelegate, so subclasses override only the callbacks they
 * need.
 */
package com.bytedance.mediachooser.baseui;

import android.view.MotionEvent;

public class SwipeBackDelegateAdapter implements SwipeBackLayout.SwipeBackDelegate {
    @Override
    public void onFirstAction(MotionEvent event) {

    }

    @Override
    public boolean enabled(MotionEvent event, int direction) {
        // Answers false for every event and direction unless overridden.
        return false;
    }

    @Override
    public void onMove(int direction, int progressPx, int percent, MotionEvent event) {

    }

    @Override
    public void onUp(int direction, int finishAnchor, int finishPercent, MotionEvent event) {

    }
}
