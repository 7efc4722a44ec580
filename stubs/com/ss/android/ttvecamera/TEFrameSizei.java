// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera;

import android.util.Size;

public class TEFrameSizei {
    public int width;
    public int height;
    public TEFrameSizei(int p0, int p1) {
    }
    public Size toSize() {
        return null;
    }
}
