// Stand-in for the video SDK's track parameters: the clips of a track (path, trim, speed, sequence range) and how it is laid out.
package com.ss.android.ttve.model;

import com.ss.android.vesdk.VESize;

import java.util.ArrayList;
import java.util.List;

public class VETrackParams {
    public enum TrackPriority {
        Default,
        External
    }

    public String[] paths;
    public int[] trimIns;
    public int[] trimOuts;
    public double[] speeds;
    public int[] seqIns;
    public int[] seqOuts;
    public int layer;
    public TrackPriority trackPriority = TrackPriority.Default;
    public VESize size;

    public static class Builder {
        private final List<String> mPaths = new ArrayList<>();
        private final List<Integer> mTrimIns = new ArrayList<>();
        private final List<Integer> mTrimOuts = new ArrayList<>();
        private final List<Double> mSpeeds = new ArrayList<>();
        private final List<Integer> mSeqIns = new ArrayList<>();
        private final List<Integer> mSeqOuts = new ArrayList<>();
        private final VETrackParams mParams = new VETrackParams();

        public Builder addPath(String path) {
            mPaths.add(path);
            return this;
        }

        public Builder addTrimIn(int trimIn) {
            mTrimIns.add(trimIn);
            return this;
        }

        public Builder addTrimOut(int trimOut) {
            mTrimOuts.add(trimOut);
            return this;
        }

        public Builder addSpeed(double speed) {
            mSpeeds.add(speed);
            return this;
        }

        public Builder addSeqIn(int seqIn) {
            mSeqIns.add(seqIn);
            return this;
        }

        public Builder addSeqOut(int seqOut) {
            mSeqOuts.add(seqOut);
            return this;
        }

        public Builder addSize(VESize size) {
            mParams.size = size;
            return this;
        }

        public Builder setLayer(int layer) {
            mParams.layer = layer;
            return this;
        }

        public Builder setTrackPriority(TrackPriority priority) {
            mParams.trackPriority = priority;
            return this;
        }

        public VETrackParams build() {
            mParams.paths = mPaths.toArray(new String[0]);
            mParams.trimIns = toInts(mTrimIns);
            mParams.trimOuts = toInts(mTrimOuts);
            mParams.seqIns = toInts(mSeqIns);
            mParams.seqOuts = toInts(mSeqOuts);
            mParams.speeds = new double[mSpeeds.size()];
            for (int i = 0; i < mSpeeds.size(); i++) {
                mParams.speeds[i] = mSpeeds.get(i);
            }
            return mParams;
        }

        private static int[] toInts(List<Integer> values) {
            int[] result = new int[values.size()];
            for (int i = 0; i < values.size(); i++) {
                result[i] = values.get(i);
            }
            return result;
        }
    }
}
