// Stand-in for the video SDK's native audio sink: the recorder refers to it by handle; it takes the audio handed to it (nothing is encoded here).
package com.ss.android.ttve.nativePort;

import com.ss.android.vesdk.audio.VEAudioCaptureListener;
import com.ss.android.vesdk.audio.VEAudioSample;

import java.util.concurrent.atomic.AtomicLong;

public class TEAudioDataInterface implements VEAudioCaptureListener {
    private static final AtomicLong sNextHandle = new AtomicLong(1);

    private long mHandle = sNextHandle.getAndIncrement();

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void onReceive(VEAudioSample sample) {
    }

    public void release() {
        mHandle = 0;
    }
}
