/*
 * Holds fixed numbers and path pieces for media selection and recording: counts, sizes in bytes,
 * durations in milliseconds, bitrates and directory suffixes, with no methods or state.
 */
package com.bytedance.mediachooser.common;

public class ImageParamsConstants {
    public static final String SPKEY_MEDIAMAKER_FIRSTENTRY = "mediamaker_first_entry";
    /**
     * Not final, unlike the rest, so the compiler does not inline it and every read sees whatever
     * value it currently holds.
     */
    public static int DEFAULT_IMAGE_COUNT = 9;

    public static final boolean DEFAULT_CAMERA_LOCATION = true;

    public static final int GRID_COLUMN_COUNT = 4;

    public static final String ORI_PIC_DIR_SUFFIX = "/news_article/.pic";

    public static final String ORI_CHAT_DIR_SUFFIX = "/news_article/.audio_cache/";

    /**
     * 250 * 1024 * 1024 = 262,144,000 bytes, well within int range.
     */
    public static final int MAX_CUT_SIZE = 250 * 1024 * 1024;
    public static final int MAX_SELECT_PIC_NUMBER = 9;

    public static final int ACTION_ASK_QUESTION = 4;
    public static final int ACTION_POST_IMAGE = 2;
    public static final int ACTION_POST_IMAGE_AND_TEXT = 5;
    public static final int ACTION_POST_SHORT_VIDEO = 6;
    public static final int ACTION_POST_WEITOUTIAO = 1;
    public static final int ACTION_POST_VIDEO = 3;
    public static final int ACTION_XIGUA_LIVE = 7;
    public static final int ACTION_POST_VIDEO_CLIP_SHORT_VIDEO = 8;

    /**
     * 记录历史相机拍摄的图片路径
     */
    public static final String CAMERA_SAVE_FORLDER_PATH = "/DCIM/Camera/";

    public static final int VIDEO_GRID_COLUMN_COUNT = 3;
    public static final int VIDEO_RATIO_WIDTH = 3;
    public static final int VIDEO_RATIO_HEIGHT = 4;
    public static final int VIDEO_WIDTH = 480;
    public static final int VIDEO_HEIGHT = 480;
    // the max record time
    public static final int MAX_RECORD_TIME = 300000;
    // 5min
    public static final int DEFAULT_MAX_DURATION = 300000;


    // record min time 3s 不能太短
    public static final int MIN_RECORD_TIME = 3000;
    // edittext max voice time
    public static final int MAX_VOICE_TIME = 60 * 1000;
    /**
     * Integer.MAX_VALUE is 2,147,483,647 ms, about 24.8 days, far past the other duration limits
     * here.
     */
    public static final int MAX_CUT_TIME = Integer.MAX_VALUE;
    public static final int ONE_HOUR = 60 * 60 * 1000;
    public static final int ONE_MIN = 60 * 1000;
    public static final int ONE_SECOND = 1000;
    public static final int AUDIO_SAMPLERATE = 44100;
    public final static int DEFAULT_AUDIO_BITRATE = 64 * 1000; // 64Kbps
    public final static int DEFAULT_VIDEO_BITRATE = 2400; // 2.4Mbps

    /**
     * Same units as DEFAULT_VIDEO_BITRATE, so the levels run LOW 600 < NORMAL 1200 < MEDIUM 1800 <
     * HIGH 2400, and HIGH equals the default.
     */
    public final static int VIDEO_BITRATE_NORMAL = 1200;
    public final static int VIDEO_BITRATE_LOW = 600;
    public final static int VIDEO_BITRATE_HIGH = 2400;
    public final static int VIDEO_BITRATE_MEDIUM = 1800;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public static final int MIN_SDCARD_SPACE = 10 * 1024 * 1024;

    public static final String SDCARD_CACHE_DIR = "/news_article/";
}
