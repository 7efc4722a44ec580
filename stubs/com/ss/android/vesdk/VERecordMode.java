// Stand-in for the video SDK's record modes: what a recording captures (camera alone, with a played video, or audio).
package com.ss.android.vesdk;

public enum VERecordMode {
    DEFAULT,
    DUET,
    REACTION,
    CUSTOM_VIDEO_BG,
    KARAOKE,
    KARAOKE_PURE_AUDIO,
    DUET_KARAOKE,
    AUDIO
}
