package com.bytedance.mpaas.app;

import android.app.Application;
import android.content.Context;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lego.init.InitScheduler;
import com.bytedance.lego.init.model.InitPeriod;

import app.core2.ProcessChecker;

/**
 * The application base: keeps the process-wide application, its process name and whether this is the
 * main process, gives the key-value store its context, and runs the @InitTask tasks of each start period.
 */
public class LaunchApplication extends Application {
    public static Application sApplication;
    public static String sProcessName;
    public static boolean sIsMainProcess;

    public static Context getContext() {
        return sApplication;
    }

    public static Application getInstance() {
        return sApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The tasks of this period read preferences and packages, so the base context goes in first.
        super.attachBaseContext(base);
        sApplication = this;
        sProcessName = Application.getProcessName();
        sIsMainProcess = ProcessChecker.ProcessCheckerHolder.INSTANCE.isMainProcess(this);
        InitScheduler.execute(InitPeriod.APP_ATTACHBASE2SUPER);
    }

    @Override
    public void onCreate() {
        // The key-value store (Keva) keeps its repositories under the application context.
        KevaBuilder.getInstance().setContext(this);
        InitScheduler.execute(InitPeriod.APP_ONCREATE2SUPER);
        super.onCreate();
        ActivityStack.init(this);
        InitScheduler.execute(InitPeriod.APP_SUPER2ONCREATEEND);
    }
}
