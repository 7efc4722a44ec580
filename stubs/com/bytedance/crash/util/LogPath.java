// Stand-in for the crash SDK's file locations, under the app's files dir.
package com.bytedance.crash.util;

import android.content.Context;
import com.bytedance.crash.NpthBus;
import java.io.File;

public final class LogPath {
    public static File getRootDirectory(Context context) {
        return new File(context.getFilesDir(), "npth");
    }

    private static File nativeDir(String uuid) {
        return new File(getRootDirectory(NpthBus.getApplicationContext()), "native/" + uuid);
    }

    public static File getNativeCrashMemInfoFile(String uuid) {
        return new File(nativeDir(uuid), "meminfo");
    }

    public static File getNativeCrashMallocInfoFile(String uuid) {
        return new File(nativeDir(uuid), "malloc");
    }
}
