// Stand-in for the video SDK's audio capture listener: receives each captured sample.
package com.ss.android.vesdk.audio;

public interface VEAudioCaptureListener {
    void onReceive(VEAudioSample sample);
}
