// Stand-in for the video SDK's audio sample: a buffer of captured audio and the number of bytes in it.
package com.ss.android.vesdk.audio;

import java.nio.ByteBuffer;

public class VEAudioSample {
    private final ByteBufferSampleBuffer mSampleBuffer;
    private final int mSize;

    public VEAudioSample(ByteBufferSampleBuffer sampleBuffer, int size) {
        mSampleBuffer = sampleBuffer;
        mSize = size;
    }

    public static VEAudioSample createByteBufferAudioSample(ByteBuffer buffer, int size) {
        return new VEAudioSample(new ByteBufferSampleBuffer(buffer), size);
    }

    public static class ByteBufferSampleBuffer {
        private final ByteBuffer mByteBuffer;

        public ByteBufferSampleBuffer(ByteBuffer byteBuffer) {
            mByteBuffer = byteBuffer;
        }
    }
}
