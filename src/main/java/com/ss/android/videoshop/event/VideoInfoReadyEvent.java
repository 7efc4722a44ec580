/*
 * Layer event with code 501 that carries the VideoRef given at construction and exposes it through
 * a read-only getter.
 */
package com.ss.android.videoshop.event;

import com.ss.ttvideoengine.model.VideoRef;

public class VideoInfoReadyEvent extends CommonLayerEvent {
    private VideoRef videoRef;

    public VideoInfoReadyEvent(VideoRef videoRef) {
        super(501);
        this.videoRef = videoRef;
    }

    public VideoRef getVideoRef() {
        return videoRef;
    }
}
