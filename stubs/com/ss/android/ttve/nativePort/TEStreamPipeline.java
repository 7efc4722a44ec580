// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttve.nativePort;

public class TEStreamPipeline {
    public int mediaType;
    public long getHandle() {
        return 0L;
    }
    public void open() {
    }
    public void close() {
    }
}
