// Stand-in for the video SDK's runtime: the context and workspace the SDK was started with, and its switches.
package com.ss.android.vesdk.runtime;

import android.content.Context;

import java.io.File;

public class VERuntime {
    private static final VERuntime INSTANCE = new VERuntime();

    private Context mContext;
    private VEEnv mEnv;
    private boolean mEnableAudioCapture;
    private boolean mEnableRefactorRecorder;

    public static VERuntime getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String workspace) {
        mContext = context.getApplicationContext();
        mEnv = new VEEnv(workspace);
        new File(workspace).mkdirs();
    }

    public void destroy() {
        mEnv = null;
    }

    public VEEnv getEnv() {
        return mEnv;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isEnableAudioCapture() {
        return mEnableAudioCapture;
    }

    public boolean isEnableRefactorRecorder() {
        return mEnableRefactorRecorder;
    }

    public void setEnableRefactorRecorder(boolean enable) {
        mEnableRefactorRecorder = enable;
    }
}
