// Stand-in for the video engine (SubInfoSimpleCallBack): plain calls that let the app's code run.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public class SubInfoSimpleCallBack {
    public void onSubLoadFinished(int p0) {
    }
    public void onSubInfoCallback(int p0, String p1) {
    }
    public void onSubPathInfo(String p0, Error p1) {
    }
    public void onSubSwitchCompleted(int p0, int p1) {
    }
}
