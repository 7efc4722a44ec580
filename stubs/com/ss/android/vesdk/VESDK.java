// Stand-in for the video SDK's entry: starts and stops the SDK's runtime for the app.
package com.ss.android.vesdk;

import android.content.Context;

import com.ss.android.vesdk.runtime.VERuntime;

public final class VESDK {
    private VESDK() {
    }

    public static void init(Context context, String workspace) {
        VERuntime.getInstance().init(context, workspace);
    }

    public static void deInit() {
        VERuntime.getInstance().destroy();
    }

    public static void enableRefactorRecorder(boolean enable) {
        VERuntime.getInstance().setEnableRefactorRecorder(enable);
    }
}
