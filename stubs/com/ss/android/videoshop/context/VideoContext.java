// Stand-in for the maker's SDK class com.ss.android.videoshop.context.VideoContext: plain calls that let the app's code run. @generated-p10
package com.ss.android.videoshop.context;

import android.content.Context;

public class VideoContext {
    public Context getContext() {
        return null;
    }
    public boolean isPlayed() {
        return false;
    }
    public boolean isReleased() {
        return false;
    }
    public boolean isVideoPatchPlaying() {
        return false;
    }
    public boolean isPlaying() {
        return false;
    }
    public void pause() {
    }
    public boolean isPaused() {
        return false;
    }
    public void play() {
    }
}
