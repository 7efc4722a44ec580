// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.model;

public class VEPrePlayParams {
    public int stopStrategy;
    public int clipId;
    public boolean loop;
    public boolean enable;

    public VEPrePlayParams() {
    }

    public VEPrePlayParams(int clipId, boolean loop, int stopStrategy, boolean enable) {
        this.clipId = clipId;
        this.loop = loop;
        this.stopStrategy = stopStrategy;
        this.enable = enable;
    }
}
