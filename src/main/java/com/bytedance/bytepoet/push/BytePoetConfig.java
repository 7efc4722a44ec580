/*
 * Holds mutable static push settings: a package name, an app id that starts at zero, and a
 * supported SDK version.
 */
package com.bytedance.bytepoet.push;

public class BytePoetConfig {

    public static String PACKAGE_NAME = "com.quasavex.assistantphone";
    public static int APP_ID = 0;            // appId
    public static int SUPPORT_SDK_VERSION = 1;      // sdkVersion

}
