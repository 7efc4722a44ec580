// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public class VEDuetSettings {
    private boolean mEnableV2;
    public boolean getEnableV2() {
        return mEnableV2;
    }
    public String getDuetAudioPath() {
        return null;
    }
    public void setEnableV2(boolean p0) {
        mEnableV2 = p0;
    }
}
