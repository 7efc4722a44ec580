// Stand-in for the privacy SDK's app-ops watcher: logs the private data operations the system notes for this app.
package com.bytedance.helios.sdk.appops;

import android.app.AppOpsManager;
import android.app.AsyncNotedAppOp;
import android.app.SyncNotedAppOp;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bytedance.helios.api.consumer.Logger;
import com.bytedance.helios.common.utils.MonitorThread;

@RequiresApi(api = Build.VERSION_CODES.R)
public class AppOpsMonitor {
    private static AppOpsMonitor sInstance;
    private final AppOpsManager appOpsManager;

    private AppOpsMonitor(AppOpsManager appOpsManager) {
        this.appOpsManager = appOpsManager;
    }

    public static synchronized AppOpsMonitor get(Context context) {
        if (sInstance == null && context != null) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (manager != null) {
                sInstance = new AppOpsMonitor(manager);
            }
        }
        return sInstance;
    }

    public void startWatchingOp() {
        appOpsManager.setOnOpNotedCallback(MonitorThread.getExecutor(), new AppOpsManager.OnOpNotedCallback() {
            @Override
            public void onNoted(@NonNull SyncNotedAppOp op) {
                Logger.i("Helios-AppOps", "noted " + op.getOp());
            }

            @Override
            public void onSelfNoted(@NonNull SyncNotedAppOp op) {
                Logger.i("Helios-AppOps", "self noted " + op.getOp());
            }

            @Override
            public void onAsyncNoted(@NonNull AsyncNotedAppOp op) {
                Logger.i("Helios-AppOps", "async noted " + op.getOp());
            }
        });
    }
}
