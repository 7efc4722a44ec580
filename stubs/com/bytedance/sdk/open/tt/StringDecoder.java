// Stand-in for the open SDK's QR-code authorization settings (a remote switch and a task limit). The partner
// platform's remote settings are not reachable here, so the switch stays off.
package com.bytedance.sdk.open.tt;

public class StringDecoder {
    private static final StringDecoder INSTANCE = new StringDecoder();
    public int status;
    public int maxTaskCount = 1;

    public static StringDecoder getInstance() {
        return INSTANCE;
    }
}
