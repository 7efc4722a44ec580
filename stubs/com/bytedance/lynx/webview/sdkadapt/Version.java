// Stand-in for the web core SDK's build version.
package com.bytedance.lynx.webview.sdkadapt;

public final class Version {
    public static final String BUILD = "0.0.0";
    public static final String BUILD_VERSION = BUILD;

    private Version() {
    }
}
