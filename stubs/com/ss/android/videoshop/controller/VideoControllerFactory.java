// Stand-in for the video player SDK's controller factory: a new controller for each player.
package com.ss.android.videoshop.controller;

public class VideoControllerFactory {
    public IVideoController newVideoController() {
        return new VideoController();
    }
}
