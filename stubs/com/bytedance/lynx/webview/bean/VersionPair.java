// Stand-in for the web core SDK's version pair: the web core version a download or prepare step is about.
package com.bytedance.lynx.webview.bean;

public class VersionPair {
    private final String coreVersion;

    public VersionPair(String coreVersion) {
        this.coreVersion = coreVersion;
    }

    public String getCoreVersion() {
        return coreVersion;
    }
}
