// Stand-in for the crash SDK's process-exit monitor: the native watcher is not rebuilt; it gives the per-process track directory.
package com.bytedance.crash.nativecrash;

import android.content.Context;
import android.os.Process;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.util.LogPath;
import java.io.File;

public final class TerminateMonitor {
    public static void startMonitor(Context context) {
    }

    public static File getProcDir() {
        return new File(LogPath.getRootDirectory(NpthBus.getApplicationContext()), "proc/" + Process.myPid());
    }
}
