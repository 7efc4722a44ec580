// Stand-in for the push SDK's launcher badge (CnHomeBadger): plain calls that let the app's code run.
package com.ss.android.newmedia.redbadge;

import android.content.ComponentName;
import android.content.Context;
import java.util.List;

public class CnHomeBadger {
    public List<String> getSupportLaunchers() {
        return null;
    }
    public void executeBadge(Context p0, ComponentName p1, int p2) throws RedBadgerException {
    }
    public boolean reduceRedBadgeNumber(Context p0, ComponentName p1, int p2) {
        return false;
    }
    public boolean addRedBadgeNumber(Context p0, ComponentName p1, int p2) {
        return false;
    }
    public boolean isSupportGetCurRedBadgeNumber() {
        return false;
    }
    public int getCurRedBadgeNumber(Context p0, ComponentName p1) throws RedBadgerException {
        return 0;
    }
    public boolean isSupportAddRedBadgeNumber(int p0) {
        return false;
    }
}
