package com.bytedance.mpaas.app;

import com.bytedance.news.common.service.manager.IService;

/**
 * The app's identity as the SDKs read it (aid, channel, versions); the start registers AppInfo under
 * this service.
 */
public interface AppInfoProvider extends IService {
    String getAid();

    String getAppName();

    String getChannel();

    String getVersionName();

    int getVersionCode();

    String getUpdateVersionCode();

    boolean isApkDebuggable();
}
