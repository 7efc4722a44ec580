// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

import java.util.List;

public class VERecordDraft {
    public List<Integer> durations;
    public List<String> videoPaths;
    public List<String> audioPaths;
    public boolean isValid() {
        return false;
    }
}
