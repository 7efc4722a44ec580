// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public class VEPreviewSettings {
    public VESize getRenderSize() {
        return null;
    }
    public boolean isEnableRenderLayer() {
        return false;
    }
    public boolean isEnableModelHotUpdate() {
        return false;
    }
    public boolean isEnablePassEffectWhenNoEffectFilter() {
        return false;
    }
    public boolean isSyncCapture() {
        return false;
    }
    public int getRecordContentType() {
        return 0;
    }
    public boolean needPostProcess() {
        return false;
    }
    public boolean isRecordEffectContentHighSpeed() {
        return false;
    }
    public boolean isEnable2DEngineEffect() {
        return false;
    }
    public boolean isEnableEffectAmazingEngine() {
        return false;
    }
    public boolean isFollowShotIndependentThread() {
        return false;
    }
    public boolean getAudioDecodeTimeOpt() {
        return false;
    }
    public boolean checkStatusWhenStopPreview() {
        return false;
    }
    public boolean isBlockRenderExit() {
        return false;
    }
}
