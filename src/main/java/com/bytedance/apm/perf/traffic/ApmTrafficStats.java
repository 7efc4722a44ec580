/*
 * Shared string keys and default thresholds for traffic statistics, with no methods or state; the
 * strings name record fields, status values and preference entries, so code that writes a record
 * and code that reads it must use the same constants.
 */
package com.bytedance.apm.perf.traffic;

/**
 * Every member is a public static final constant, so callers reference them through the class
 * without creating an instance.
 */
public class ApmTrafficStats {


    /**
     * 流量统计的频率
     */
    public static final String KEY_FREQ = "freq";

    /**
     *  流量在哪个目录下
     */
    public static final String KEY_PATH = "path";


    /**
     * 使用量
     */
    public static final String KEY_USAGE = "usage";

    /**
     * 时间区间
     */
    public static final String KEY_TRAFFIC_PERIOD = "usage_10_minutes";

    /**
     * This key and VALUE_TRAFFIC_STATUS_FRONT are both "front", so the string alone cannot tell
     * key from value.
     */
    public static final String KEY_TRAFFIC_STATUS_FRONT = "front";

    public static final String KEY_TRAFFIC_STATUS_NET = "net";

    /**
     * These network values equal TYPE_WIFI and TYPE_MOBILE below.
     */
    public static final String KEY_TRAFFIC_STATUS_NET_WIFI = "wifi";

    public static final String KEY_TRAFFIC_STATUS_NET_MOBILE = "mobile";

    public static final String KEY_TRAFFIC_CATEGORY = "traffic_category";

    public static final String VALUE_TRAFFIC_STATUS_FRONT = "front";  //等同于front

    /**
     * With VALUE_TRAFFIC_STATUS_FRONT, these three values separate foreground traffic, background
     * traffic before any foreground, and background traffic after one.
     */
    public static final String VALUE_TRAFFIC_STATUS_BG_NEVER_FRONT = "bg_never_front";

    public static final String VALUE_TRAFFIC_STATUS_BG = "bg_ever_front";

    public static final String KEY_BIZ_STATS = "biz_usage";

    public static final String KEY_TRAFFIC_SOURCE_TTNET = "ttnet";

    public static final String KEY_TRAFFIC_SOURCE_OKHTTP = "okhttp";

    public static final String KEY_TRAFFIC_SOURCE_HTTPURL = "httpurlconnection";

    public static final String KEY_TRAFFIC_BIZ_RECORD_JSON = "biz_json";

    public static final String KEY_SOURCE_ID = "source_id";

    public static final String TTNET_REQUEST_LOG = "request_log";

    public static final String TTNET_SENT_BYTES = "sent_bytes";

    public static final String TTNET_RECEIVED_BYTES = "received_bytes";

    public static final String TTNET_RESPONSE = "response";


    //---流量异常类型以及原始数据
    public static final String KEY_EXCEPTION = "exception";

    /**
     * The five exception strings are all distinct, so an equals check matches at most one of them.
     */
    public static final String EXCEPTION_TOTAL_USAGE = "total_usage_abnormal";

    public static final String EXCEPTION_NEVER_FRONT_TOTAL_USAGE = "never_front_usage_abnormal";

    public static final String EXCEPTION_BG_TOTAL_USAGE = "bg_usage_abnormal";

    public static final String EXCEPTION_HIGH_FREQ = "high_feq_request";

    public static final String EXCEPTION_LARGE_REQUEST = "large_request";

    public static final String KEY_TRAFFIC_TOTAL_DURATION = "total_usage_duration";

    public static final String KEY_TRAFFIC_TOTAL = "total_usage";

    public static final String KEY_EXCEPTION_TYPE = "exception_type";

    public static final String KEY_BIZ = "biz";

    public static final String KEY_DETAIL = "detail";

    //---------default_value
    public static final int DEFAULT_10_MINUTES_THRESHOLD_MB = 500;

    /**
     * Declared double, so a fractional megabyte value can replace it, which the int defaults
     * cannot hold.
     */
    public static final double DEFAULT_LARGE_THRESHOLD_MB = 10;

    public static final int DEFAULT_HIGH_FREQ = 200;

    public static final double DEFAULT_ALOG_RECORD_THRESHOLD_KB = 100;


    public static final String KEY_LARGE_USAGE = "large_usage";

    public static final String KEY_HIGH_FREQ = "high_freq";

    public static final String KEY_PIC_LARGE_USAGE = "pic_large_usage";


    /**
     * Name of the preference store; the SP_ keys below are entries inside it.
     */
    public static final String SP_TRAFFIC = "traffic_monitor_info";

    public static final String SP_TRAFFIC_INIT = "init";

    public static final String SP_TRAFFIC_INIT_TIME = "init_ts";

    /**
     * Same string "usage" as KEY_USAGE, so the two would overwrite each other in one map.
     */
    public static final String SP_TRAFFIC_ACCU = "usage";

    public static final String SP_TRAFFIC_ACCU_TIME = "usage_ts";


    public static final String TYPE_MOBILE = "mobile";

    public static final String TYPE_WIFI = "wifi";

    /**
     * Each front or back type joins a network and a status with an underscore, e.g. mobile plus
     * back gives "mobile_back".
     */
    public static final String TYPE_MOBILE_FRONT = "mobile_front";

    public static final String TYPE_MOBILE_BACK = "mobile_back";

    public static final String TYPE_WIFI_FRONT = "wifi_front";

    public static final String TYPE_WIFI_BACK = "wifi_back";

    /**
     * The SP_ keys repeat the TYPE_ strings, e.g. SP_MOBILE_BACK and TYPE_MOBILE_BACK are both
     * "mobile_back".
     */
    public static final String SP_MOBILE_BACK = "mobile_back";

    public static final String SP_MOBILE_FRONT = "mobile_front";

    public static final String SP_WIFI_BACK = "wifi_back";

    public static final String SP_WIFI_FRONT = "wifi_front";

}
