// Stand-in for the maker's SDK class com.ss.android.videoshop.api.VideoStateInquirer: plain calls that let the app's code run. @generated-p10
package com.ss.android.videoshop.api;

public interface VideoStateInquirer {
    boolean isDashSource();
    long getStartPlayPosition();
    boolean isOpenSR();
}
