// Stand-in for the video player SDK (VideoStateInquirer): plain calls that let the app's code run.
package com.ss.android.videoshop.api;

public interface VideoStateInquirer {
    boolean isDashSource();
    long getStartPlayPosition();
    boolean isOpenSR();
}
