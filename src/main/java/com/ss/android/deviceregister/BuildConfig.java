package com.ss.android.deviceregister;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ss.android.deviceregister";
  public static final String FLAVOR = "china";
  public static final String BUILD_TYPE = "release";
  public static final String GIT_HASH = "42c7403a";
  public static final String DEFAULT_URL = "ib.device-sdk.example";
  public static final String DEFAULT_MONITOR_REPORT_URL = "https://mon.device-sdk.example/monitor/collect/";
  public static final String DEFAULT_MONITOR_CONFIG_URL = "https://mon.device-sdk.example/monitor/appmonitor/v2/settings";

  public static final boolean IS_I18N = false;

  public static final String deviceRegisterVersionName = "3.5.0-rc.40-abtestTt";

  public static final int SDK_TARGET_VERSION = 29;
}
