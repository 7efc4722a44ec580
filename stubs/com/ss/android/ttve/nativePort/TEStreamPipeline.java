// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
// A pipeline is the stream listener a stream client feeds; its media type picks audio (2) or video (1).
package com.ss.android.ttve.nativePort;

import com.ss.android.vesdk.stream.port.IVEStreamListener;

public class TEStreamPipeline extends IVEStreamListener {
    public int mediaType;
    @Override
    public int getMediaType() {
        return mediaType;
    }
    public long getHandle() {
        return 0L;
    }
    public void open() {
    }
    public void close() {
    }
}
