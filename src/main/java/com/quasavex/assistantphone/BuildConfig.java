package com.quasavex.assistantphone;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quasavex.assistantphone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chinaX32";
  public static final int VERSION_CODE = 100901;
  public static final String VERSION_NAME = "10.9.1";
  public static final int APP_RUN_MODE = 0;
  public static final String BUILD_INFO_GIT_BRANCH_NAME = "10.9.1";
  public static final String BUILD_INFO_GIT_COMMIT = "008f535";
  public static final String FLAVOR_region = "china";
  public static final boolean IS_X32 = true;
  public static final String FLAVOR_abi = "x32";
  public static final String APP_ENV = "prod";
  public static final String BUILD_CHANNEL = "guanwang";
}
