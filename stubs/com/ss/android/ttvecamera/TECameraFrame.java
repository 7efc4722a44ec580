// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera;

public class TECameraFrame {
    public enum ETEPixelFormat {
        PIXEL_FORMAT_OpenGL_OES,
        PIXEL_FORMAT_BUFFER,
        PIXEL_FORMAT_Recorder;
    }
}
