/*
 * Reports a game error from a name, reason and stack trace. The caller's thread only filters the
 * call, while building the report, adding context to it and uploading it happen later on the
 * shared handler thread, so the call returns before anything is sent.
 */
package com.bytedance.crash.game;

import android.text.TextUtils;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.entity.CrashBody;
import com.bytedance.crash.runtime.NpthHandlerThread;
import com.bytedance.crash.runtime.assembly.CrashContextAssembly;
import com.bytedance.crash.upload.CrashUploadManager;
import com.bytedance.crash.upload.NetworkDisasterManager;
import com.bytedance.crash.util.NpthLog;

public class GameCrash {

    public static void reportError(final String name, final String reason, final String stacktrace) {
        // Returns only when all three strings are empty, so any one non-empty value is enough to
        // report.
        if (TextUtils.isEmpty(stacktrace) && TextUtils.isEmpty(name) && TextUtils.isEmpty(reason)) {
            return;
        }
        // When this check returns true, the report is discarded before anything is queued.
        if(NetworkDisasterManager.checkDropData(null, CrashType.GAME)) {
            return;
        }
        NpthHandlerThread.getDefaultHandler().post(new Runnable() {
            @Override
            public void run() {
                // Any failure while wrapping, assembling or uploading is logged and swallowed, so
                // it cannot escape onto the handler thread.
                try {
                    CrashBody crashBody = CrashBody.wrapGame(NpthBus.getApplicationContext(), name, reason, stacktrace);
                    crashBody = CrashContextAssembly.getInstance().assemblyCrash(CrashType.GAME, crashBody);
                    CrashUploadManager.getInstance().uploadGame(crashBody.getJson());
                } catch (Throwable t) {
                    NpthLog.e(t);
                }
            }
        });
    }
}
