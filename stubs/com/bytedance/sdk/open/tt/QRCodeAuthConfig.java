// Stand-in for the open SDK's QR-code authorization timing: the status poll interval.
package com.bytedance.sdk.open.tt;

public class QRCodeAuthConfig {
    private static final QRCodeAuthConfig INSTANCE = new QRCodeAuthConfig();
    public long pollInterval = 1000L;

    public static QRCodeAuthConfig getInstance() {
        return INSTANCE;
    }
}
