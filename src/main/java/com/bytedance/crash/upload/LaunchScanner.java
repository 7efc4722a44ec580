/*
 * Runs a one-off launch-time crash scan as a Runnable posted to the default NpthHandlerThread
 * handler. Each run checks the signal file, cleans first through CrashFileCollector, then collects
 * crash files in the main process, passing whether the network is available, or in other processes
 * only marks the native upload as ended. A finally block refreshes RuntimeContext with the common
 * params and custom data, and in the main process posts a DeviceIdTask.
 */
package com.bytedance.crash.upload;

import android.content.Context;

import com.bytedance.crash.NpthBus;
import com.bytedance.crash.anr.AnrManagerNew;
import com.bytedance.crash.entity.CustomBody;
import com.bytedance.crash.nativecrash.NativeImpl;
import com.bytedance.crash.runtime.NpthHandlerThread;
import com.bytedance.crash.runtime.RuntimeContext;
import com.bytedance.crash.runtime.task.DeviceIdTask;
import com.bytedance.crash.util.App;
import com.bytedance.crash.util.Net;
import com.bytedance.crash.util.NpthLog;

public final class LaunchScanner implements Runnable {

    private final Context mContext;

    private LaunchScanner(Context context) {
        mContext = context;
    }

    /**
     * Returns true once the collector reports its upload has ended, and always returns true
     * outside the main process.
     */
    public static boolean endLaunchScan() {
        return CrashFileCollector.getInst().isUploadEnd() || !App.isMainProcess(NpthBus.getApplicationContext());
    }

    private static void start(Context context, int delayMillis) {
        NpthHandlerThread.getDefaultHandler().postDelayed(new LaunchScanner(context), delayMillis);
    }

    @Override
    public void run() {

        try {
            // 检查信号是否出现过
            AnrManagerNew.checkSignalFileExist();
        } catch (Throwable ignored) {
        }
        // Each step has its own try block, so a throw in one step does not skip the later steps.
        try {
            CrashFileCollector.getInst().doCleanFirst();
        } catch (Throwable ignored) {
        }
        try {
            if (App.isMainProcess(mContext)) {
                boolean netWorkAvailable = Net.isNetworkAvailable(mContext);
                CrashFileCollector.getInst().collect(netWorkAvailable);
            } else {
                // Non-main processes never collect; they only flag the upload as ended in the
                // native layer.
                NativeImpl.setUploadEnd();
            }

        } catch (Throwable t) {
            NpthLog.w(t);
        } finally {
            // This runs even when collecting throws.
            RuntimeContext.getInstance().update(NpthBus.getCommonParams().getParamsMapRaw(),CustomBody.getAllData());
            // The handler is checked for null because the DeviceIdTask is built with that same
            // handler.
            if (NpthHandlerThread.getDefaultHandler().getHandler() != null && App.isMainProcess(mContext)) {
                NpthHandlerThread.getDefaultHandler().post(new DeviceIdTask(NpthHandlerThread.getDefaultHandler().getHandler(), 0L, 5000L));
            }
        }
    }

    public static void start(Context context) {
        start(context, 0);
    }
}
