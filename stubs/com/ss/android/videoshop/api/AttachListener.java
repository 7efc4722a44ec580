// Stand-in for the video player SDK's attach listener: a media view tells it when it joins or leaves a window and when it scrolls in or out of sight.
package com.ss.android.videoshop.api;

import com.ss.android.videoshop.mediaview.SimpleMediaView;

public interface AttachListener {
    void attachCurrent(SimpleMediaView view);

    void detachCurrent(SimpleMediaView view);

    void onScrollVisibilityChange(SimpleMediaView view, boolean visible);
}
