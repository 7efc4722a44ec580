// Stand-in for the cast SDK's screen-mirror controller: keeps the projection the app hands it (no encoder here).
package com.ss.cast.source;

import android.media.projection.MediaProjection;

public class MirrorController {
    private volatile MediaProjection mediaProjection;

    public void setMediaProjection(MediaProjection projection) {
        this.mediaProjection = projection;
    }

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }
}
