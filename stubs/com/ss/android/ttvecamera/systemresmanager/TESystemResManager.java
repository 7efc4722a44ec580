// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera.systemresmanager;

import android.content.Context;

public class TESystemResManager {
    private TEVBoostStrategy mStrategy;
    public void setStrategy(TEVBoostStrategy p0) {
        mStrategy = p0;
    }
    public void initStrategy(Context p0) {
    }
    public void startAction(TESystemResManager.Action p0) {
    }
    public static class Action {
        public Action(Object p0, Object p1) {
        }
        public Action(Object p0) {
        }
    }
    public enum ActionType {
        BOOST_CPU,
        RESTORE_CPU;
    }
}
