// Stand-in for the RTC engine's render target (engine not rebuilt): the view a user's stream is drawn into.
package com.ss.bytertc.engine;

import android.view.View;

public class VideoCanvas {
    public View renderView;
    public String uid;
    public boolean isScreen;
    public int renderMode;
}
