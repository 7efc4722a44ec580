// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.stream.port;

import com.ss.android.vesdk.stream.VEStreamData;

public class IVEStreamListener {
    public int getMediaType() {
        return 0;
    }
    public void onReceive(VEStreamData p0) {
    }
}
