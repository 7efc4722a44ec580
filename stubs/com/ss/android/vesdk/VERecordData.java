// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

import java.util.List;

public class VERecordData {
    public String concatVideo;
    public String concatAudio;
    public List<VERecordData.VERecordSegmentData> getSegmentData() {
        return null;
    }
    public boolean isUseMusic() {
        return false;
    }
    public static VERecordData create(Object p0, boolean p1) {
        return null;
    }
    public static class VERecordSegmentData {
        public String mVideo;
        public long mVideoLength;
        public String mAudio;
        public long mAudioLength;
        public float mSpeed;
    }
}
