// Stand-in for the web core SDK's ad block client (the web core is not rebuilt here): no rules, so no URL is on
// the cloud-service allow list.
package com.bytedance.lynx.webview.adblock;

public class TTAdblockClient {
    private static final TTAdblockClient INSTANCE = new TTAdblockClient();

    public static TTAdblockClient getInstance() {
        return INSTANCE;
    }

    public boolean doesMatchCSWhitelist(String url, String host) {
        return false;
    }
}
