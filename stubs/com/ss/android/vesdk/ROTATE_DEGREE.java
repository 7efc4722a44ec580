// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public enum ROTATE_DEGREE {
    ROTATE_NONE,
    ROTATE_90,
    ROTATE_180,
    ROTATE_270;
}
