/*
 * Holds report and upload settings as public static fields: the scheme prefix, endpoint paths,
 * batch sizes, retry and delay timings, and server response words. Every field except
 * MIN_POLLING_INTERVAL_LIMIT_MS is final. That one is a mutable static, so any code can reassign
 * it at runtime and all later readers see the new value.
 */
package com.bytedance.apm.constant;

public class ReportConsts {
    public static final String HTTPS = "https://";

    public static final boolean REMOVE_LOG_SWITCH = false;
    public static final int IS_LOG_SEND_SWITCH = 1;

    /*连续提交多通道间隔时间*/
    public static final long STOP_MORE_CHANNEL_INTERVAL_SECONDS = 600;

    public static final int REPORT_COUNT = 100;

    public static final int REPORT_INTERVAL_SECONDS = 120;

    public static final int MAX_COUNT_UPLOAD_SINGLE_TIME = 100;

    public static final int REPORT_FAIL_REPEAT_COUNT = 4;


    /**
     * The base values 15 here and in SHORT_BASE_DELAY carry no millisecond factor, unlike the stop
     * and short-delay values, which are milliseconds.
     */
    public static final int REPORT_FAIL_BASE_TIME_SECONDS = 15;

    /**
     * In size order these are SECOND at 5 minutes, THIRD at 15 minutes (15 × 60 × 1000 = 900000
     * ms), then LAST at 30 minutes.
     */
    public static final long THIRD_STOP_INTERVAL = 15 * 60 * 1000L;

    public static final long SECOND_STOP_INTERVAL = 5 * 60 * 1000L;

    public static final long LAST_STOP_INTERVAL = 30 * 60 * 1000L;

    /**
     * The delays rise 30 s, 60 s, 120 s, 240 s. The first four each double the previous one, and
     * the fifth is 300 s rather than 480 s.
     */
    public static final long SHORT_DELAY_FIRST = 30 * 1000L;
    public static final long SHORT_DELAY_SECOND = 60 * 1000L;
    public static final long SHORT_DELAY_THIRD = 120 * 1000L;
    public static final long SHORT_DELAY_FOURTH = 240 * 1000L;
    public static final long SHORT_DELAY_FIFTH = 300 * 1000L;
    public static final long SHORT_BASE_DELAY = 15L;

    /**
     * COLLECT_PATH is the only path that ends in a slash, so text appended to it joins without
     * adding one.
     */
    public static final String COLLECT_PATH = "/monitor/collect/batch/";
    public static final String SETTING_PATH = "/monitor/appmonitor/v5/batch_settings";
    public static final String EXCEPTION_PATH = "/monitor/collect/c/exception";
    public static final String FILE_COLLECT_PATH = "/monitor/collect/c/logcollect";
    public static final String TRACING_PATH = "/monitor/collect/c/trace_collect";
    public static final String MAPPING_FILE_COLLECT_PATH = "/monitor/collect/c/code_coverage";

    public static final String FETCH_CLOUD_MESSAGE_PATH = "/monitor/collect/c/cloudcontrol/get";

    /**
     * RESPONSE_MESSAGE is the key of the message field, and the *_MESSAGE_* strings are the values
     * compared against it.
     */
    public static final String RESPONSE_REDIRECT = "redirect";
    public static final String RESPONSE_MESSAGE_SUCCESS = "success";

    public static final String RESPONSE_MESSAGE = "message";
    public static final String RESPONSE_MESSAGE_LONG_ESCAPE = "long escape";
    public static final String RESPONSE_MESSAGE_DROP_ALL_DATA = "drop all data";
    public static final String RESPONSE_MESSAGE_DROP_DATA = "drop data";
    public static final String RESPONSE_DELAY = "delay";

    /**
     * 禁止高危操作的轮询时间
     */
    public static long MIN_POLLING_INTERVAL_LIMIT_MS = 5000L;
}
