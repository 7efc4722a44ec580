// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public class VEFocusSettings {
    private int mY;
    private int mX;
    private boolean mFromUser;
    public void setFromUser(boolean p0) {
        mFromUser = p0;
    }
    public void setX(int p0) {
        mX = p0;
    }
    public void setY(int p0) {
        mY = p0;
    }
    public VEFocusSettings.ICameraFaceFocusPoint getCameraFaceFocusPoint() {
        return null;
    }
    public static class Builder {
        private final VEFocusSettings mTarget = new VEFocusSettings();
        public Builder(int p0, int p1, int p2, int p3, float p4) {
        }
        public VEFocusSettings build() {
            return mTarget;
        }
    }
    public interface ICameraFaceFocusPoint {
        void focusPoint(float p0, float p1);
    }
}
