// Stand-in for the maker's SDK class com.ss.android.videoshop.controller.VideoController: plain calls that let the app's code run. @generated-p10
package com.ss.android.videoshop.controller;

import com.ss.ttvideoengine.utils.Error;

public class VideoController {
    public void handleSubInfoCallback(int p0, int p1, String p2) {
    }
    public void handleSubPathInfo(String p0, Error p1) {
    }
    public void handleSubSwitchCompleted(int p0, int p1) {
    }
}
