// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera;

public class TEFocusSettings {
    public int getWidth() {
        return 0;
    }
    public int getHeight() {
        return 0;
    }
    public int getX() {
        return 0;
    }
    public int getY() {
        return 0;
    }
    public float getDisplayDensity() {
        return 0f;
    }
    public TEFocusSettings.CoordinatesMode getCoordinatesMode() {
        return null;
    }
    public enum CoordinatesMode {
        ;
    }
}
