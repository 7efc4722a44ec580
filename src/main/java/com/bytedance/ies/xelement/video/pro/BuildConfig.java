package com.bytedance.ies.xelement.video.pro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "newelement";
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ies.xelement.video.pro";
  public static final String LYNX_SDK_VERSION = "2.10.11-rc.1";
}
