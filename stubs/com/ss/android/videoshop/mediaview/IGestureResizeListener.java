// Stand-in for the maker's SDK class com.ss.android.videoshop.mediaview.IGestureResizeListener: plain calls that let the app's code run. @generated-p10
package com.ss.android.videoshop.mediaview;

public class IGestureResizeListener {
    public void onTextureLayoutUpdated(int p0, int p1) {
    }
    public void onResizeChanged(IGestureVideoView p0) {
    }
}
