// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run. @generated-p10
package com.ss.android.vesdk;

public enum VERecordMode {
    KARAOKE,
    KARAOKE_PURE_AUDIO,
    DUET_KARAOKE,
    DUET,
    REACTION,
    AUDIO,
    DEFAULT,
    CUSTOM_VIDEO_BG;
}
