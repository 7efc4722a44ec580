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

    private static byte sLogLevel;
    private static int sEffectLogLevel;
    private static VELogProtocol sLogger;
    private static boolean sStickerAmazing;

    public static void setLogLevel(byte level) {
        sLogLevel = level;
    }

    public static void setEffectLogLevel(int level) {
        sEffectLogLevel = level;
    }

    /** The SDK's log lines go to the protocol; the second argument also asks for the native ones. */
    public static void registerLogger(VELogProtocol logger, boolean nativeLog) {
        sLogger = logger;
    }

    public static void setEnableStickerAmazing(boolean enable) {
        sStickerAmazing = enable;
    }

    public static void enableRefactorRecorder(boolean enable) {
        VERuntime.getInstance().setEnableRefactorRecorder(enable);
    }
}
