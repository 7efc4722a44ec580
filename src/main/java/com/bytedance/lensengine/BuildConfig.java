package com.bytedance.lensengine;

public final class BuildConfig {
    public static final String AAR_POM_ARTIFACT_ID = "lens";
    public static final String AAR_VERSION_NAME = "5.9.6";
    @Deprecated
    public static final String APPLICATION_ID = "com.bytedance.lensengine";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.lensengine";
    public static final int VERSION_CODE = 5090690;
    public static final String VERSION_NAME = "5.9.6";
    public static final String sdkName = "com.bytedance.ugc.framework.libs:lens";
}
