package com.ss.cast.sink;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "internal";
    public static final String LIBRARY_PACKAGE_NAME = "com.ss.cast.sink";
    public static final String SINK_VERSION_NAME = "6.36.1.15";
    public static final long VERSION_CODE = 2;
    public static final String VERSION_NAME = "6.36.1.15";
    public static final String gitInfo = "1.a1ab04a";
    public static final String releaseTime = "20250103-114302";
}
