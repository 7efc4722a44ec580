// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run. @generated-p10
package com.ss.android.vesdk.runtime;

import android.content.Context;

public class VERuntime {
    private static final VERuntime INSTANCE = new VERuntime();
    public static VERuntime getInstance() {
        return INSTANCE;
    }
    public VEEnv getEnv() {
        return null;
    }
    public boolean isEnableAudioCapture() {
        return false;
    }
    public Context getContext() {
        return null;
    }
    public boolean isEnableRefactorRecorder() {
        return false;
    }
}
