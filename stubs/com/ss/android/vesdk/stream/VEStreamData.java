// Stand-in for the video SDK's stream data: a video frame or an audio sample that arrived on a stream.
package com.ss.android.vesdk.stream;

import com.ss.android.ttve.model.VEFrame;
import com.ss.android.vesdk.audio.VEAudioSample;
import com.ss.android.vesdk.stream.port.IStream;

public class VEStreamData {
    private final IStream mStream;

    protected VEStreamData(IStream stream) {
        mStream = stream;
    }

    public IStream getStream() {
        return mStream;
    }

    public static class Audio extends VEStreamData {
        private final VEAudioSample mSample;

        public Audio(IStream stream, VEAudioSample sample) {
            super(stream);
            mSample = sample;
        }

        public VEAudioSample getSample() {
            return mSample;
        }
    }

    public static class Video extends VEStreamData {
        private final VEFrame mFrame;

        public Video(IStream stream, VEFrame frame) {
            super(stream);
            mFrame = frame;
        }

        public VEFrame getFrame() {
            return mFrame;
        }
    }
}
