/*
 * Deprecated layer event with code 301 that wraps one MotionEvent and hands it back unchanged from
 * getEvent.
 */
package com.ss.android.videoshop.event;

import android.view.MotionEvent;

@Deprecated
public class VideoGestureEvent extends CommonLayerEvent {
    private MotionEvent mEvent;

    public VideoGestureEvent(MotionEvent ev) {
        super(301);
        mEvent = ev;
    }

    public MotionEvent getEvent() {
        return mEvent;
    }
}
