// Stand-in for the maker's SDK class com.bytedance.bdinstall.service.NUApi: plain calls that let the app's code run. @generated-p10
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
