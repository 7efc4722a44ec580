package com.bytedance.bpea.entry.api.screen.shot;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String sdkName = "com.bytedance.bpea:bpea-entry-screen-shot";
  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.bpea.entry.api.screen.shot";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 40063;
  public static final String VERSION_NAME = "0.4.0-rc.13-tt";
  // Field from the library
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.bpea.entry.api.screen.shot";
}
