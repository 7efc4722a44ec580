/*
 * Signals entering or leaving fullscreen, optionally with a portrait flag, under the
 * fullscreen-change type. The public fields and the getters read the same values.
 */
package com.ss.android.videoshop.event;

/**
 * 沉浸式播放事件
 *
 */
public class FullScreenChangeEvent extends CommonLayerEvent {

    public boolean isFullScreen;

    public boolean portrait;

    /**
     * Leaves portrait at false; use the two-argument form or setPortrait to mark portrait.
     */
    public FullScreenChangeEvent(boolean isFullScreen) {
        super(VIDEO_LAYER_EVENT_FULLSCREEN_CHANGE);
        this.isFullScreen = isFullScreen;
    }

    public FullScreenChangeEvent(boolean isFullScreen, boolean portrait) {
        super(VIDEO_LAYER_EVENT_FULLSCREEN_CHANGE);
        this.isFullScreen = isFullScreen;
        this.portrait = portrait;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }
}
