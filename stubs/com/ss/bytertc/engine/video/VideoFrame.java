// Stand-in for the RTC engine's video frame: a reference-counted frame.
package com.ss.bytertc.engine.video;

public class VideoFrame {
    private int refs = 1;

    public synchronized void retain() {
        refs++;
    }

    public synchronized void release() {
        if (refs > 0) {
            refs--;
        }
    }

    public synchronized boolean isReleased() {
        return refs == 0;
    }
}
