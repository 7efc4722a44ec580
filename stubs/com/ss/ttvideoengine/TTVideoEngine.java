// Stand-in for the maker's SDK class com.ss.ttvideoengine.TTVideoEngine: plain calls that let the app's code run. @generated-p10
package com.ss.ttvideoengine;

import android.content.Context;
import android.graphics.Bitmap;
import java.util.Map;

public class TTVideoEngine {
    public TTVideoEngine(Context p0, int p1, Map p2) {
    }
    public void release() {
    }
    public void stop() {
    }
    public int getPlaybackState() {
        return 0;
    }
    public String getCurrentQualityDesc() {
        return null;
    }
    public Resolution getCurrentResolution() {
        return null;
    }
    public boolean isplaybackUsedSR() {
        return false;
    }
    public boolean isDashSource() {
        return false;
    }
    public boolean isSystemPlayer() {
        return false;
    }
    public float getVolume() {
        return 0f;
    }
    public float getMaxVolume() {
        return 0f;
    }
    public Bitmap saveFrame() {
        return null;
    }
    public int getIntOption(int p0) {
        return 0;
    }
    public long getLongOption(int p0) {
        return 0L;
    }
    public int getCurrentPlaybackTime() {
        return 0;
    }
    public int getCurrentPlaybackTimeAsync() {
        return 0;
    }
    public int getDuration() {
        return 0;
    }
    public int getWatchedDuration() {
        return 0;
    }
    public boolean isLooping() {
        return false;
    }
    public String[] supportedQualityInfos() {
        return null;
    }
    public int getLoadState() {
        return 0;
    }
    public boolean isShouldPlay() {
        return false;
    }
    public boolean isStarted() {
        return false;
    }
}
