// Stand-in for the video player SDK (VideoContext): plain calls that let the app's code run.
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
