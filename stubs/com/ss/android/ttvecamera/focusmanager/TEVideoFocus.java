// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera.focusmanager;

import com.ss.android.ttvecamera.armode.TEARVideoMode;

public class TEVideoFocus {
    public TEVideoFocus(TEARVideoMode p0) {
    }
}
