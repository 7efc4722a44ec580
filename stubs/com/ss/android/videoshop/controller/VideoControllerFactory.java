// Stand-in for the maker's SDK class com.ss.android.videoshop.controller.VideoControllerFactory: plain calls that let the app's code run. @generated-p10
package com.ss.android.videoshop.controller;

public class VideoControllerFactory {
    public IVideoController newVideoController() {
        return null;
    }
}
