// Stand-in for the push SDK's app status: observers are told (with Boolean.TRUE for "now in background")
// whenever the app goes to or leaves the background; the activity lifecycle observer reports the changes.
package com.bytedance.push.appstatus;

import java.util.Observable;

public class AppStatusObserverForChildProcess extends Observable {
    private static final AppStatusObserverForChildProcess INSTANCE = new AppStatusObserverForChildProcess();
    private volatile boolean mInBackGround = true;
    private volatile boolean mHasForeGround;
    private volatile long mBackGroundTime;

    public static AppStatusObserverForChildProcess getIns() {
        return INSTANCE;
    }

    public boolean isInBackGround() {
        return mInBackGround;
    }

    public long getBackGroundTime() {
        return mBackGroundTime;
    }

    /** Whether the app has been in the foreground at any time in this process. */
    public boolean hasForeGround() {
        return mHasForeGround;
    }

    public void setInBackGround(boolean inBackGround) {
        if (mInBackGround == inBackGround) {
            return;
        }
        mInBackGround = inBackGround;
        if (inBackGround) {
            mBackGroundTime = System.currentTimeMillis();
        } else {
            mHasForeGround = true;
        }
        setChanged();
        notifyObservers(inBackGround);
    }
}
