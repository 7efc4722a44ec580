// Stand-in for the video player SDK (CropStrategy): plain calls that let the app's code run.
package com.ss.android.videoshop.widget;

public class CropStrategy {
    public float getMinX() {
        return 0f;
    }
    public float getMaxX() {
        return 0f;
    }
    public int getMaxY() {
        return 0;
    }
    public int getMinY() {
        return 0;
    }
}
