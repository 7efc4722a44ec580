// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

import java.util.Queue;

public class TERecorderContext {
    public int curRecordStatus;
    public VESize renderSize;
    public boolean enableRenderLayer;
    public boolean enableModelHotUpdate;
    public boolean enablePassEffectWhenNoEffect;
    public boolean enableAudioGraphRefactor;
    public Queue<String> audioPathQueue;
    public Queue<String> videoPathQueue;
    public long totalRecordingTime;
    public String recordDirPath;
    public TERecorderContext.MicConfig micConfig;
    public boolean audioCapturingForSomeScenes;
    public boolean useAudioGraph;
    public int recordContentType;
    public boolean needPostProcess;
    public boolean enableRecordEffectContentHighSpeed;
    public boolean enable2DEngineEffect;
    public boolean enableEffectAmazingEngine;
    public boolean enableFollowShotIndependentThread;
    public boolean enableReleaseGPUResource;
    public boolean enableAudioDecodeTimeOpt;
    public boolean waitRenderScreenUntilNotify;
    public String videoPath;
    public String audioPath;
    public boolean isEnableAudioGraphRefactor() {
        return false;
    }
    public enum MicConfig {
        ENABLE,
        DISABLE;
    }
}
