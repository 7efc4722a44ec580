package com.bytedance.mpaas.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.config.IPicoAppInfo;

/**
 * The app's identity read from its package and from IPicoAppInfo (aid and channel); created once
 * the application is attached.
 */
public final class AppInfo implements AppInfoProvider {
    private static volatile AppInfo sInstance;

    private AppInfo() {
    }

    public static AppInfo getInstatnce() {
        if (sInstance == null) {
            synchronized (AppInfo.class) {
                if (sInstance == null) {
                    sInstance = new AppInfo();
                }
            }
        }
        return sInstance;
    }

    private static Context context() {
        return LaunchApplication.getContext();
    }

    private static IPicoAppInfo picoAppInfo() {
        return ServiceManager.getService(IPicoAppInfo.class);
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getAid() {
        return picoAppInfo().getAppId();
    }

    @Override
    public String getAppName() {
        return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
    }

    @Override
    public String getChannel() {
        return picoAppInfo().getChannel();
    }

    @Override
    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The update version code is the version code as text. */
    @Override
    public String getUpdateVersionCode() {
        return String.valueOf(getVersionCode());
    }

    @Override
    public boolean isApkDebuggable() {
        return (context().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
