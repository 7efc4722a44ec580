// Stand-in for the device registration SDK (NUApi): plain calls that let the app's code run.
package com.bytedance.bdinstall.service;

import com.bytedance.bdinstall.nu.Action;
import java.util.Map;

public class NUApi {
    private boolean mNUMode;
    public String getCustomParam(String p0, String p1) {
        return null;
    }
    public boolean isAutoMode() {
        return false;
    }
    public void mapCustomParams(Map<String,String> p0) {
    }
    public Action setNUMode(boolean p0) {
        mNUMode = p0;
        return null;
    }
}
