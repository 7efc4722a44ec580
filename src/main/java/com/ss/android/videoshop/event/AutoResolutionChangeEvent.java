/*
 * Reports the resolution and bitrate now in use under the auto-resolution-change type. Both values
 * can be passed at construction or set afterwards.
 */
package com.ss.android.videoshop.event;

import com.ss.ttvideoengine.Resolution;

/**
 * AutoResolution change Event
 *
 */
public class AutoResolutionChangeEvent extends CommonLayerEvent {

    private Resolution resolution; // 目前使用的清晰度

    private int bitrate; // 码率

    /**
     * Leaves resolution null and bitrate 0 until the setters run.
     */
    public AutoResolutionChangeEvent() {
        super(IVideoLayerEvent.VIDEO_LAYER_EVENT_AUTO_RESOLUTION_CHANGE);
    }

    public int getBitrate() {
        return bitrate;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    /**
     * Uses the same fixed event type as the no-argument constructor, but fills both values at
     * once.
     */
    public AutoResolutionChangeEvent(Resolution resolution, int bitrate) {
        super(IVideoLayerEvent.VIDEO_LAYER_EVENT_AUTO_RESOLUTION_CHANGE);
        this.resolution = resolution;
        this.bitrate = bitrate;
    }

}
