// Stand-in for the device registration SDK (Action): plain calls that let the app's code run.
package com.bytedance.bdinstall.nu;

public class Action {
    private boolean mAutoMode;
    public void setAutoMode(boolean p0) {
        mAutoMode = p0;
    }
    public void addCustomParam(String p0, String p1) {
    }
    public void done() {
    }
}
