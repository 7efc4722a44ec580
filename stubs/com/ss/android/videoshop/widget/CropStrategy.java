// Stand-in for the maker's SDK class com.ss.android.videoshop.widget.CropStrategy: plain calls that let the app's code run. @generated-p10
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
