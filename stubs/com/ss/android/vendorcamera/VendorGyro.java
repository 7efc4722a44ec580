// Stand-in for the video SDK's vendor camera layer (VendorGyro; no vendor camera here): plain calls that let the app's code run.
package com.ss.android.vendorcamera;

import android.content.Context;
import android.os.Handler;

public class VendorGyro {
    public VendorGyro(Context p0) {
    }
    public void unregister(VendorGyro.GyroListener p0) {
    }
    public void register(VendorGyro.GyroListener p0, Handler p1) {
    }
    public void destroy() {
    }
    public static class GyroListener {
        public void onChange() {
        }
    }
}
