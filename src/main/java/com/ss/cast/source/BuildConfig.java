package com.ss.cast.source;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final long VERSION_CODE = 2L;
    public static final String VERSION_NAME = "6.36.1.17";
    // Fields from build type: release
    public static final String BUILD_TYPE = "release";
    // Fields from product flavor: internal
    public static final String FLAVOR = "internal";
    public static final String LIBRARY_PACKAGE_NAME = "com.ss.cast.source";
    public static final String SOURCE_VERSION_NAME = "6.36.1.17";

    public static final String gitInfo = "1.a1ab04a";
    public static final String releaseTime = "20250120-105526";
}
