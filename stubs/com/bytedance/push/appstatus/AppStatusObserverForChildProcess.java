// Stand-in for the push SDK (AppStatusObserverForChildProcess): plain calls that let the app's code run.
package com.bytedance.push.appstatus;

import java.util.Observer;

public class AppStatusObserverForChildProcess {
    private static final AppStatusObserverForChildProcess INSTANCE = new AppStatusObserverForChildProcess();
    public static AppStatusObserverForChildProcess getIns() {
        return INSTANCE;
    }
    public boolean isInBackGround() {
        return false;
    }
    public long getBackGroundTime() {
        return 0L;
    }
    public void addObserver(Observer p0) {
    }
}
