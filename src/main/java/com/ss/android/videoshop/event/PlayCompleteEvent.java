/*
 * Layer event with code 102 that reports playback completion and carries one boolean flag, set at
 * construction and changeable later through its setter.
 */
package com.ss.android.videoshop.event;

public class PlayCompleteEvent extends CommonLayerEvent {
    private boolean exitFullScreen;

    public PlayCompleteEvent(boolean isExit) {
        super(102);
        this.exitFullScreen = isExit;
    }

    public boolean isExitFullScreen() {
        return exitFullScreen;
    }

    public void setExitFullScreen(boolean exitFullScreen) {
        this.exitFullScreen = exitFullScreen;
    }
}
