// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public enum VEPreviewRadio {
    RADIO_9_16,
    RADIO_1_1,
    RADIO_ROUND,
    RADIO_FULL;
}
