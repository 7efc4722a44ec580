package com.bytedance.quasavex.apilayer.config;

import com.bytedance.news.common.service.manager.IService;

/**
 * The app's own identity (app id, channel, version and build), implemented by PicoAppInfo.
 */
public interface IPicoAppInfo extends IService {
    String getVersionName();

    String getChannel();

    String getAppId();

    String getBuildVersion();

    String getBuildBranchName();
}
