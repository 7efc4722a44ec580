// Stand-in for the video player SDK (IGestureVideoView): plain calls that let the app's code run.
package com.ss.android.videoshop.mediaview;

public class IGestureVideoView {
}
