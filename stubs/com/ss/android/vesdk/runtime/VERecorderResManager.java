// Stand-in for the video SDK's recorder resources: where a recorder keeps its segments and its concatenated output.
package com.ss.android.vesdk.runtime;

import com.ss.android.vesdk.VEException;

import java.io.File;

public class VERecorderResManager {
    protected final String mWorkspace;
    private String mConcatVideoPath;
    private String mConcatAudioPath;

    public VERecorderResManager(String workspace) {
        mWorkspace = workspace;
    }

    public String getSegmentDirPath() {
        File dir = new File(mWorkspace, "segments");
        dir.mkdirs();
        return dir.getPath();
    }

    /** The concat output path; throws when no segment was recorded, since there is nothing to concat. */
    public void genConcatSegmentVideoPath() {
        mConcatVideoPath = concatPath("concat_video.mp4");
    }

    public void genConcatSegmentAudioPath() {
        mConcatAudioPath = concatPath("concat_audio.wav");
    }

    private String concatPath(String name) {
        File[] segments = new File(getSegmentDirPath()).listFiles();
        if (segments == null || segments.length == 0) {
            throw new VEException(-108, "no segment to concat");
        }
        return new File(mWorkspace, name).getPath();
    }

    public String getConcatSegmentVideoPath() {
        return mConcatVideoPath;
    }

    public String getConcatSegmentAudioPath() {
        return mConcatAudioPath;
    }

    public void release() {
        mConcatVideoPath = null;
        mConcatAudioPath = null;
    }
}
