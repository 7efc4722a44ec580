// Stand-in for the maker's SDK class com.ss.android.vendorcamera.VendorGyro: plain calls that let the app's code run. @generated-p10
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
