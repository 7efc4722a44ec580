// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public class VEInfo {
    public static final int TE_RECORD_INFO_RECORD_STOPPED = 0;
    public static final int TE_RECORD_INFO_START_RECORD = 1;
    public static final int TE_RECORD_INFO_PREPLAY_STOPPED = 2;
    public static final int TE_RECORD_INFO_ENGINE_INIT = 3;
    public static final int TE_INFO_COUNT_OF_LAST_FRAG_FRAMES = 4;
    public static final int TE_INFO_RECORD_NEED_MIC = 5;
    public static final int TE_INFO_PREVIEW_FIRST_FRAME_SCREEN = 6;
    public static final int TE_INFO_PREVIEW_RENDER_FPS = 7;
    public static final int TE_INFO_RECORD_RENDER_FPS = 8;
    public static final int TE_INFO_RECORD_WRITE_FPS = 9;
    public static final int TE_INFO_PREVIEW_FRAME_SCREEN = 10;
    public static final int TE_INFO_PREVIEW_FIRST_FAKE_FRAME = 11;
    public static final int TE_RECORD_INFO_RECORDING_TIMESTAMP = 12;
    public static final int TE_RECORD_INFO_RECORDING_CLIP_TIMESTAMP = 13;
    public static final int TE_RECORD_INFO_ENGINE_START = 14;
    public static final int TE_RECORD_INFO_VIDEO_HW_ENCODER_INIT = 15;
    public static final int TE_ERROR_RECORD_AUDIO_INPUT_START_RET = 16;
    public static final int TE_ERROR_RECORD_AUDIO_STREAM_OUTPUT_START_RET = 17;
    public static final int TE_INFO_DUET_DST_SIZE = 18;
    public static final int TE_INFO_MULTIPLE_TRACK_EOF = 19;
    public static final int TE_RECORD_INFO_ENGINE_STOP = 20;
    public static final int TE_INFO_DELETE_LAST_FRAG_DONE_NOTIFY = 21;
    public static final int TE_INFO_CLEAR_ALL_FRAG_DONE_NOTIFY = 22;
    public static final int TE_INFO_PREVIEW_DISPLAY_CHANGED = 23;
    public static final int TE_INFO_CHANGE_SURFACE = 24;
    public static final int INFO_TITAN_START_RECORD_FIRST_FRAME = 25;
    public static final int TE_INFO_RECORD_REACH_MAX_DURATION = 26;
    public static final int TE_RECORD_INFO_MIC_AUDIO_DELAY = 27;
    public static final int TE_RECORD_INFO_MIC_AUDIO_DELAY_RET = 28;
    public static final int TE_RECORD_INFO_ENGINE_START_RENDER = 29;
    public static final int TE_MSG_MEDIA_ENGINE_RELEASE_GPU_RESOURCE = 30;
    public static final int TE_RECORD_INFO_ENGINE_PAUSE_RENDER = 31;
    public static final int TE_INFO_STREAM_READER_ADDED = 32;
}
